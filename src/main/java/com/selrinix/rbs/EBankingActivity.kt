package com.selrinix.rbs

import ch.clx.map.core.MapRootViewController

/**
 * The e-banking screen, opened once the app has started: the bank's pages from the configured
 * startup URL, in the secure browser.
 */
class EBankingActivity : MapRootViewController()
