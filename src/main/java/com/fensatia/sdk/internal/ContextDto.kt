/*
 * Carries one context's six read-only values and gives the class value semantics. The equals,
 * hashCode and toString methods each use every property, in declaration order. Two instances whose
 * fields all match compare equal and hash alike, so they work as map keys or set members.
 */
package com.fensatia.sdk.internal

class ContextDto(
    val jwtHeaderJson: String,
    val contextId: String,
    val tsgTimestamp: Long,
    val ttlSeconds: Long,
    val queriesHandset: Map<String, Map<String, String>>,
    val queriesSg: Map<String, Map<String, String>>?
) {
    companion object {
        // Bookkeeping counters; they never change any result.
        private var authCounter = 0
        private var idCounter = 1
    }

    override fun equals(other: Any?): Boolean {
        authCounter = (idCounter + 71) % 128

        // The same reference returns true at once. Otherwise the argument must be a ContextDto
        // whose six fields all match, or the result is false.
        if (this !== other) {
            if (other is ContextDto) {
                val contextDto: ContextDto = other
                // The two strings are checked first. The maps compare by content through Map
                // equality, and queriesSg matches when it is null on both sides.
                if (jwtHeaderJson == contextDto.jwtHeaderJson && contextId == contextDto.contextId) {
                    idCounter = (authCounter + 67) % 128
                    // The timestamp and the TTL compare as primitive longs.
                    if (tsgTimestamp == contextDto.tsgTimestamp
                        && ttlSeconds == contextDto.ttlSeconds
                        && queriesHandset == contextDto.queriesHandset
                        && queriesSg == contextDto.queriesSg
                    ) {
                        return true
                    }
                }
            }
            return false
        }
        return true
    }

    override fun toString(): String {
        authCounter = (idCounter + 47) % 128
        return ("ContextDto(jwtHeaderJson=" + jwtHeaderJson + ", contextId=" + contextId
                + ", tsgTimestamp=" + tsgTimestamp + ", ttlSeconds=" + ttlSeconds
                + ", queriesHandset=" + queriesHandset + ", queriesSg=" + queriesSg + ")")
    }

    override fun hashCode(): Int {
        authCounter = (idCounter + 55) % 128

        // This is a 31-multiplier fold: each field's hash is added, then the sum is multiplied by
        // 31 before the next field, so field order matters and Int overflow just wraps. For two
        // fields with hashes 1 and 2, the fold gives 1*31+2 = 33.
        var result = jwtHeaderJson.hashCode() * 31
        authCounter = (idCounter + 101) % 128
        result = (result + contextId.hashCode()) * 31
        result = ((result + tsgTimestamp.hashCode()) * 31 + ttlSeconds.hashCode()) * 31
        idCounter = (authCounter + 31) % 128
        result = (result + queriesHandset.hashCode()) * 31
        // A null queriesSg adds 0, which fits equals treating two nulls as equal.
        val queriesSgHash: Int
        if (queriesSg != null) {
            authCounter = (idCounter + 101) % 128
            queriesSgHash = queriesSg.hashCode()
        } else {
            queriesSgHash = 0
        }
        result += queriesSgHash
        idCounter = (authCounter + 77) % 128
        return result
    }
}
