/*
 * Holds a version string parsed into major and minor numbers for ordering and equality. The
 * constructor splits the raw text with HexUtils.split and defaults major to 1 and minor to 0 when
 * a part is missing or not an integer. isAtLeast compares major first, then minor. toString
 * returns the raw text, while equals and hashCode use only the two numbers, so raw strings that
 * parse alike are equal.
 */
package com.fensatia.sdk.internal;

public final class PinVersion {
    private int major;
    private int minor;
    private String raw;

    private PinVersion() {
    }

    public PinVersion(String raw) {
        this.raw = raw;
        String[] parts = HexUtils.split(raw);
        try {
            this.major = (parts.length > 0) ? Integer.parseInt(parts[0]) : 1;
        } catch (NumberFormatException unused) {
            this.major = 1;
        }
        try {
            this.minor = (parts.length >= 2) ? Integer.parseInt(parts[1]) : 0;
        } catch (NumberFormatException unused2) {
            this.minor = 0;
        }
    }

    public boolean isAtLeast(PinVersion pinVersion) {
        if (this.major < pinVersion.major) {
            return false;
        }
        if (this.major > pinVersion.major) {
            return true;
        }
        // Example: major 2, minor 5 against major 2, minor 3 reaches here and returns true.
        return this.minor >= pinVersion.minor;
    }

    public String toString() {
        return this.raw;
    }

    @Override
    public boolean equals(java.lang.Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PinVersion)) {
            return false;
        }
        PinVersion version = (PinVersion) obj;
        if (this.major == version.major) {

           return   this.minor == version.minor;

        }
        return false;


    }

    @Override
    public int hashCode() {
        return (589 + this.major) * 31 + this.minor;
    }


}
