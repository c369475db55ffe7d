/*
 * Pairs the payloads added and the payloads removed in one forward-sync step, with value equality
 * based on the lists. Both equals and hashCode use only those two lists, so updates with the same
 * contents are interchangeable.
 */
package com.fensatia.sdk.internal

class ForwardSyncStateUpdate(
    val added: List<EntryProtos.EntryPayload>,
    val removed: List<EntryProtos.EntryPayload>
) {
    companion object {
        // Bookkeeping counters; they never change any result.
        private var counter = 1
        private var mirrorCounter = 0
    }

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other !is ForwardSyncStateUpdate) {
                counter = (mirrorCounter + 55) % 128
                return false
            }
            counter = (mirrorCounter + 21) % 128
            // The lists compare element by element and in order. The same payloads in a different
            // order make two updates unequal.
            if ((added != other.added) || (removed != other.removed)) {
                counter = (mirrorCounter + 55) % 128
                return false
            }
        }
        counter = (mirrorCounter + 23) % 128
        return true
    }

    override fun hashCode(): Int {
        mirrorCounter = (counter + 83) % 128
        mirrorCounter = (counter + 75) % 128
        // Equal lists give equal hashes, which keeps hashCode consistent with equals. For example,
        // list hashes 1 and 2 give 1*31+2 = 33.
        return added.hashCode() * 31 + removed.hashCode()
    }

    override fun toString(): String {
        val text = ("ForwardSyncStateUpdate(added=" + added + ", removed=" + removed) + ')'
        counter = (mirrorCounter + 55) % 128
        return text
    }
}
