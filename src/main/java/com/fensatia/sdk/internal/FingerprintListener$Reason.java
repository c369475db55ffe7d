package com.fensatia.sdk.internal;

// The error templates (StatusCode's nested class, which its field of the same name hides).
import com.fensatia.sdk.internal.StatusCode.valueOf;

import strings.StringPool;

/**
 * Builds an AuthCategory$Companion from a uuid, a timestep config and an OS privilege, and reports
 * processing of a string as an ErrorInfo.
 */
public final class FingerprintListener$Reason {
    // bookkeeping counters; their parity keeps the null dereference in toCompanion unreachable
    private static int counter = 1;
    private static int offset;
    private final String uuid;
    private final TimeStepper timestepSeconds;
    private final Info$OsPrivilege osPrivilege;

    FingerprintListener$Reason(final String uuid, final TimeStepper timestepSeconds, final Info$OsPrivilege osPrivilege) {
        this.uuid = uuid;
        this.timestepSeconds = timestepSeconds;
        this.osPrivilege = osPrivilege;
    }

    /**
     * Returns a fresh ErrorInfo. Its code and message are set only on failure. An empty
     * input or a non-null process result returns it unchanged.
     */
    final ErrorInfo createLogger(final String s) {
        final ErrorInfo result = new ErrorInfo();
        if (TextUtil.isEmpty(s)) {
            return result;
        }
        FingerprintListener$Reason.offset = (FingerprintListener$Reason.counter + 17) % 128;
        try {
            // getBytes() without arguments uses the platform default charset, so the same string
            // can yield different bytes on different devices.
            if (this.toCompanion().AppMultifactor(s.getBytes()) != null) {
                return result;
            }
            result.code = valueOf.CERTIFICATE_MISSING.getAuthId;
            result.message = String.format(valueOf.CERTIFICATE_MISSING.getId, StringPool.get(1317));
        }
        catch (StoreException e) {
            result.code = valueOf.STORE_ERROR.getAuthId;
            result.message = String.format(valueOf.STORE_ERROR.getId, e.getMessage());
            return result;
        }
        // Reached only when process returned null. Adding an odd constant to an even offset keeps
        // counter odd, and mod 128 keeps that parity.
        FingerprintListener$Reason.counter = (FingerprintListener$Reason.offset + 107) % 128;
        return result;
    }

    /**
     * A null uuid throws NullPointerException at replace. A null timestep config leaves that field
     * of Notify unset.
     */
    final AuthCategory$Companion toCompanion() throws StoreException {
        final Notify notify = new Notify();
        final TimeStepper timestepSeconds = this.timestepSeconds;
        if (timestepSeconds != null) {
            final int next = FingerprintListener$Reason.counter + 15;
            FingerprintListener$Reason.offset = next % 128;
            final boolean odd = next % 2 != 0;
            notify.recordStoreManager = timestepSeconds;
            if (odd) {
                ((FingerprintListener$Reason) null).superHashCode();
            }
        }
        notify.privilege = this.osPrivilege;
        // Hyphens are dropped and "s" is prefixed, e.g. "ab-12" gives "sab12".
        notify.keystoreName = "s" + this.uuid.replace("-", "");
        final AuthCategory$Companion companion = new AuthCategory$Companion(notify);
        FingerprintListener$Reason.counter = (FingerprintListener$Reason.offset + 105) % 128;
        return companion;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
