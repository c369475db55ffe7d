package com.fensatia.sdk.internal

/**
 * Static helper class to format bytes as a hexadecimal string
 */
class HexFormatter {

    /**
     * Each byte becomes two lowercase hex digits, e.g. 10 gives "0a" and -1 gives "ff".
     */
    companion object {

        /**
         * Throw-away inner Function class to do the actual formatting
         */
        val ByteToHex = function@{ byte: Byte ->
            return@function String.format("%02x", byte)
        }
    }

}
