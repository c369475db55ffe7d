/*
 * Resolves a host to a DomainEntry from the matching pattern's pin list, and caches each result by
 * its exact host string.
 */
package ch.clx.map.hardening

data class AccessControlConfiguration(val hosts : Map<String, List<String>> = emptyMap()) {

    // Longest configured host pattern wins; "*." and "*" prefixes match any subdomain.
    fun getDomain(host: String): DomainEntry = domainEntryMap.computeIfAbsent(host) {
        // Keys are tried longest first, so "x.b.com" takes "*.b.com" over "*.com", while "b.com"
        // does not match "*.b.com" because the replacement keeps the dot.
        val catchAll = hosts.keys.sortedByDescending { it.length }.find { key ->
            key.equals(host, true) || when {
                key.startsWith("*.", true) -> host.endsWith(key.replace("*.", "."), true)
                key.startsWith("*", true) -> host.endsWith(key.replace("*", "."), true)
                else -> false
            }
        }
        val pins = catchAll?.let { hosts[it] }
        // No matching key gives the invalid entry, and a matching key with an empty pin list gives
        // the wildcard entry.
        return@computeIfAbsent when {
            pins == null -> DomainEntry.getInvalidEntry()
            pins.isEmpty() -> DomainEntry.getWildcardEntry()
            else -> DomainEntry(pins)
        }
    }

    private val domainEntryMap = mutableMapOf<String, DomainEntry>()
}
