package com.selrinix.rbs

import ch.clx.map.core.MapRootViewController

/**
 * The e-banking screen, opened once the app has started: the bank's pages from the configured
 * startup URL, in the secure browser. The Coutts classes know it as the main activity.
 */
class EBankingActivity : MapRootViewController() {
    companion object {
        /**
         * This build is the Coutts brand (every customization RbsApplication registers is a
         * Coutts class), so it is neither the adam nor the CCD brand.
         */
        @JvmStatic
        fun isAdam(): Boolean = false

        @JvmStatic
        fun isCCD(): Boolean = false
    }
}
