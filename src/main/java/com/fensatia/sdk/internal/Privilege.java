/*
 * Wraps one integer level, from which its equality, hash code and string form all come.
 */
package com.fensatia.sdk.internal;

public final class Privilege {
    public Privilege(int level) {
        this.level = level;
    }

    /**
     * Public and mutable, so changing it on an instance already used as a hash key changes its
     * hash.
     */
    public int level;

    @Override
    public final String toString() {
        return Integer.toString(level);
    }

    @Override
    public final int hashCode() {
        return level;
    }

    @Override
    public final boolean equals(java.lang.Object obj) {
        return (obj instanceof Privilege) && (level == ((Privilege) obj).level);
    }
}
