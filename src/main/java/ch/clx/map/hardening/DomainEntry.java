/*
 * Carries the pin strings for one domain, plus two shared sentinel entries that callers recognise
 * only by identity: one for a failed lookup, one for a wildcard match.
 */
package ch.clx.map.hardening;

import java.util.ArrayList;
import java.util.List;

public class DomainEntry {
    private static DomainEntry invalidEntry = new DomainEntry(new ArrayList<String>());
    private static DomainEntry wildcardEntry = new DomainEntry(new ArrayList<String>());

    public static DomainEntry getInvalidEntry() {
        return invalidEntry;
    }

    public static DomainEntry getWildcardEntry() {
        return wildcardEntry;
    }

    public boolean isWildcardEntry() {
        return (this == wildcardEntry);
    }

    /**
     * Identity check, so any entry built with the public constructor counts as valid, even with no
     * pins.
     */
    public boolean isValidEntry() {
        return this != invalidEntry;
    }

    private final List<String> pins;

    public DomainEntry(List<String> pins) {
        this.pins = pins;
    }

    public List<String> getPins() {
        return pins;
    }
}
