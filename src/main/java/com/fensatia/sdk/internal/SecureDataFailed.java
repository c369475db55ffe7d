/*
 * Holds a numeric failure code with synchronized access, and compares and hashes instances by that
 * code alone; a new instance starts at code 0.
 */
package com.fensatia.sdk.internal;

import app.nativeloader.NativeUtils;

public final class SecureDataFailed {

    private int code;

    public SecureDataFailed() {
        this((byte)0);
    }

    private SecureDataFailed(byte b) {
        this.code = 0;
    }

    public final synchronized void setCode(int code) {
        this.code = code;
    }

    public final synchronized int getCode() {
        return this.code;
    }

    @Override
    public final synchronized boolean equals(java.lang.Object other) {
        if (other == null) {
            return false;
        } else if (this.getClass() != other.getClass()) {
            return false;
        } else {
            SecureDataFailed error = (SecureDataFailed)other;
            return this.code == error.code;
        }
    }

    @Override
    public final synchronized int hashCode() {
        // Equal codes give equal hashes; for example, code 7 hashes to 420.
        int subTotal = 413;
        subTotal = subTotal + this.code;
        return subTotal;
    }

    @Override
    public final synchronized String toString() {
        // Renders as the looked-up prefix, then the code, then a closing brace.
        StringBuilder content = new StringBuilder(NativeUtils.nativeLookup(469));
        content.append(this.code);
        content.append('}');
        return content.toString();
    }
}
