/*
 * An SdkOperation whose request comes from requestFactory.getChallenge using the stored
 * CertificateStoreReference and ResultStatus. tryExecute and createRequest each call loadValue,
 * which maps a PinnerException to null. As a result, the operation reports ready only when a
 * request can be built. Every instance returns the class object as its operation key. The
 * constructor installs a ResponseHandler$1 bound to this instance as the callback.
 */
package com.fensatia.sdk.internal;

/**
 * Tells the service the status of a certificate it had stored (store_certificate_status); the
 * request is built each time one is needed, nothing is cached.
 */
class StoreCertificateStatusOperation extends SdkOperation
{
   private static int opA;
   private static int opB;
    /**
     * Set to StoreCertificateStatusOperation.class in the static block, so getOperationKey returns
     * one object shared by every instance.
     */
    static final java.lang.Object monitor;
    /**
     * Passed unchanged to getChallenge on each build; neither field is reassigned after
     * construction.
     */
    private CertificateStoreReference configService;
    private ResultStatus logger;
    static {
        StoreCertificateStatusOperation.opB = 1;
        monitor = StoreCertificateStatusOperation.class;
        final int n = 0 + 11;
        StoreCertificateStatusOperation.opB = n % 128;
        final int n2 = n % 2;
    }

    StoreCertificateStatusOperation(final OfflineAppPinListener listener, final CertificateStoreReference configService, final ResultStatus logger) {
        super(listener);
        this.configService = configService;
        this.logger = logger;
        // The callback receives this after configService and logger have been assigned.
        super.callback = new ResponseHandler$1(this);
    }

    @Override
    final java.lang.Object createRequest() {
        final int n = StoreCertificateStatusOperation.opA + 5;
        StoreCertificateStatusOperation.opB = n % 128;
        java.lang.Object o;
        if ((n % 2 == 0 ? 0 : 1) != 0) {
            o = this.loadValue();
        }
        else {
            o = this.loadValue();
            try {
                final int length = ((java.lang.Object[])null).length;
            }
            catch (Throwable e) {
                throw e;
            }
        }
        final int n2 = StoreCertificateStatusOperation.opA + 35;
        StoreCertificateStatusOperation.opB = n2 % 128;
        final int n3 = n2 % 2;
        return o;
    }

    @Override
    final java.lang.Object getOperationKey() {
        final int n = StoreCertificateStatusOperation.opA + 29;
        StoreCertificateStatusOperation.opB = n % 128;
        java.lang.Object o;
        if ((n % 2 == 0 ? 85 : 65) != 65) {
            o = StoreCertificateStatusOperation.monitor;
            try {
                final int n2 = 14 / 0;
            }
            catch (Throwable e) {
                throw e;
            }
        }
        else {
            o = StoreCertificateStatusOperation.monitor;
        }
        return o;
    }

    /**
     * When listener flag 0 is set and an auth receiver exists, its category and name values are
     * read before the base error handling. The base handler runs exactly once on every path.
     */
    @Override
    final void handleError(final com.fensatia.sdk.Error error) {
        final OfflineAppPinListener listener = this.serviceContext;
        // When flag 0 is clear, the receiver is never touched and only the base handler at the end
        // runs.
        if (listener.hasFlag(0)) {
            final int n = StoreCertificateStatusOperation.opA + 97;
            StoreCertificateStatusOperation.opB = n % 128;
            if (n % 2 == 0) {
                final com.fensatia.sdk.Auth receiver = listener.receiver;
                try {
                    final int n2 = 56 / 0;
                }
                catch (Throwable e) {
                    throw e;
                }
                if (receiver == null) {
                    super.handleError(error);
                    return;
                }
            }
            else if ((listener.receiver != null ? 42 : 41) == 41) {
                super.handleError(error);
                return;
            }
            final int n3 = StoreCertificateStatusOperation.opB + 119;
            StoreCertificateStatusOperation.opA = n3 % 128;
            final int n4 = n3 % 2;
            listener.receiver.getCategory();
            listener.receiver.getNameValues();
            final int n5 = StoreCertificateStatusOperation.opB + 57;
            StoreCertificateStatusOperation.opA = n5 % 128;
            final int n6 = n5 % 2;
        }
        // Reached when flag 0 is clear or after the receiver reads.
        super.handleError(error);
    }

    /**
     * Ready only when the request can be built right now. This builds it, and createRequest
     * then builds it again.
     */
    @Override
    final boolean tryExecute() {
        final int n = this.loadValue() != null ? 88 : 18;
        final int n2 = 0;
        // false means no request can be built right now, for example when getChallenge threw
        // PinnerException.
        if (n != 88) {
            return false;
        }
        final int n3 = StoreCertificateStatusOperation.opA;
        final int n4 = n3 + 101;
        StoreCertificateStatusOperation.opB = n4 % 128;
        final int n5 = n4 % 2;
        final int n6 = n3 + 121;
        StoreCertificateStatusOperation.opB = n6 % 128;
        if ((n6 % 2 != 0 ? 1 : n2) != 0) {
            return true;
        }
        try {
            final int length = ((java.lang.Object[])null).length;
            return true;
        }
        catch (Throwable e) {
            throw e;
        }
    }

    /**
     * A PinnerException thrown by the builder becomes null; other exceptions propagate.
     */
    private java.lang.Object loadValue() {
        final int n = StoreCertificateStatusOperation.opB + 65;
        StoreCertificateStatusOperation.opA = n % 128;
        final int n2 = n % 2 != 0 ? 55 : 3;
        java.lang.Object challenge;
        try {
            if (n2 != 55) {
                challenge = requestFactory.getChallenge(this.configService, this.logger);
            }
            else {
                challenge = requestFactory.getChallenge(this.configService, this.logger);
                final int length = ((java.lang.Object[])null).length;
            }
        }
        catch (PinnerException e) {
            // null signals that no request can be built: tryExecute then returns false and
            // createRequest returns null.
            return null;
        }
        final int n3 = StoreCertificateStatusOperation.opA + 15;
        StoreCertificateStatusOperation.opB = n3 % 128;
        final int n4 = n3 % 2;
        return challenge;
    }
}
