/*
 * Reports whether the app runs on QNX by comparing a system property, named by the string that
 * u.a(8) returns, with "qnx".
 */
package com.fensatia.sdk.internal

import kotlin.jvm.JvmStatic
import app.nativeloader.u

/**
 * Detects whether the app is currently running on QNX.
 */
internal class QnxDetector {
    companion object {
        // Control-flow counters
        private var graphToText: Int = 0
        private var videoWidth: Int = 1
        private var code: Int = 0
        private var checkCounter: Int = 1

        init {
            videoWidth = (graphToText + 89) % 128
        }

        @JvmStatic
        fun isQnx(): Boolean {
            graphToText = (videoWidth + 25) % 128
            code = (checkCounter + 117) % 128
            // The comparison is exact and case-sensitive, and a missing property (null) gives
            // false rather than an error.
            val result = System.getProperty(u.a(8)) == "qnx"
            val checkStep = code + 87
            checkCounter = checkStep % 128
            if (checkStep % 2 == 0) {
                val divisor = 32 / 0
            }
            val step = graphToText + 89
            videoWidth = step % 128
            if (step % 2 == 0) {
                val supersets: String? = null
                supersets!!.length
            }
            return result
        }
    }
}
