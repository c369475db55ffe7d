package com.fensatia.sdk.internal;

import strings.StringPool;

/**
 * Builds an AuthCategory$Companion from a uuid, a timestep config and an OS privilege, and reports
 * processing of a string as an OperationResult.
 */
final class FingerprintListener$Reason {
    // bookkeeping counters; their parity keeps the null dereference in toCompanion unreachable
    private static int counter = 1;
    private static int offset;
    private final String uuid;
    private final TimestepConfig timestepSeconds;
    private final Info$OsPrivilege osPrivilege;

    FingerprintListener$Reason(final String uuid, final TimestepConfig timestepSeconds, final Info$OsPrivilege osPrivilege) {
        this.uuid = uuid;
        this.timestepSeconds = timestepSeconds;
        this.osPrivilege = osPrivilege;
    }

    /**
     * Returns a fresh OperationResult. Its code and message are set only on failure. An empty
     * input or a non-null process result returns it unchanged.
     */
    final OperationResult createLogger(final String s) {
        final OperationResult result = new OperationResult();
        if (TextUtil.isEmpty(s)) {
            return result;
        }
        FingerprintListener$Reason.offset = (FingerprintListener$Reason.counter + 17) % 128;
        try {
            // getBytes() without arguments uses the platform default charset, so the same string
            // can yield different bytes on different devices.
            if (this.toCompanion().process(s.getBytes()) != null) {
                return result;
            }
            result.code = ErrorCatalog.processingFailed.code;
            result.message = String.format(ErrorCatalog.processingFailed.messageFormat, StringPool.get(1317));
        }
        catch (ProcessingException e) {
            result.code = ErrorCatalog.processingError.code;
            result.message = String.format(ErrorCatalog.processingError.messageFormat, e.getMessage());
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
    final AuthCategory$Companion toCompanion() throws ProcessingException {
        final Notify notify = new Notify();
        final TimestepConfig timestepSeconds = this.timestepSeconds;
        if (timestepSeconds != null) {
            final int next = FingerprintListener$Reason.counter + 15;
            FingerprintListener$Reason.offset = next % 128;
            final boolean odd = next % 2 != 0;
            notify.timestepConfig = timestepSeconds;
            if (odd) {
                ((FingerprintListener$Reason) null).superHashCode();
            }
        }
        notify.osPrivilege = this.osPrivilege;
        // Hyphens are dropped and "s" is prefixed, e.g. "ab-12" gives "sab12".
        notify.alias = "s" + this.uuid.replace("-", "");
        final AuthCategory$Companion companion = new AuthCategory$Companion(notify);
        FingerprintListener$Reason.counter = (FingerprintListener$Reason.offset + 105) % 128;
        return companion;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
