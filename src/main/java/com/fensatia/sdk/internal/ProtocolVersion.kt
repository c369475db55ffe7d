package com.fensatia.sdk.internal

/**
 * A dotted protocol version such as "1.2", compared part by part.
 */
class ProtocolVersion(version: String) {
    private val parts = version.split('.').map { it.trim().toIntOrNull() ?: 0 }

    fun isAtLeast(other: ProtocolVersion): Boolean {
        for (i in 0 until maxOf(parts.size, other.parts.size)) {
            val a = parts.getOrElse(i) { 0 }
            val b = other.parts.getOrElse(i) { 0 }
            if (a != b) return a > b
        }
        return true
    }
}
