/*
 * Wraps an AttestationService call for OtpHandlerBase: callService asks the service for services
 * using the CertificateRequest and ResultStatus given at construction, and createRequest and
 * tryExecute both build on that call. tryExecute reports success only for a non-null result,
 * getOperationKey returns ServiceHandle.class, and handleError reads the listener's receiver
 * before passing the error to the base class. The handling methods also step two static counters
 * shared by all instances, each kept in 0..127 by reducing modulo 128.
 */
package com.fensatia.sdk.internal;

class ServiceHandle extends OtpHandlerBase {
    // Counters that drive the opaque branch checks in this class.
    private static int companionSeed;
    static final Object serviceClass;
    private static int stringSeed;
    private AttestationService service;
    private CertificateRequest registeredServices;
    private ResultStatus logger;

    /**
     * The service's request factory is read once, here. The response handler is created last
     * because it receives this.
     */
    ServiceHandle(final OfflineAppPinListener offlineAppPinListener, final CertificateRequest registeredServices, final ResultStatus logger) {
        super(offlineAppPinListener);
        this.service = this.attestation;
        this.registeredServices = registeredServices;
        this.logger = logger;
        super.callback = new ResponseHandler$1(this);
    }

    @Override
    final Object createRequest() {
        int next = ServiceHandle.stringSeed + 123;
        companionSeed = next % 128;
        final int n = next % 2;
        // The request is exactly callService's result, null included.
        final Object callService = this.callService();
        next = ServiceHandle.stringSeed + 89;
        companionSeed = next % 128;
        if (next % 2 != 0) {
            ((ServiceHandle) null).superHashCode();
        }
        return callService;
    }

    @Override
    final Object getOperationKey() {
        final int next = ServiceHandle.stringSeed + 91;
        int companion = next % 128;
        companionSeed = companion;
        Object serviceClass;
        if (next % 2 != 0) {
            serviceClass = ServiceHandle.serviceClass;
            final int length = ((Object[])null).length;
        }
        else {
            serviceClass = ServiceHandle.serviceClass;
        }
        companion += 97;
        ServiceHandle.stringSeed = companion % 128;
        final int n2 = companion % 2;
        return serviceClass;
    }

    @Override
    final void handleError(final com.fensatia.sdk.Error es) {
        // Flag 0 on the listener gates a read of the receiver's category and name values, whose
        // results are discarded; a null receiver skips the reads, and the base handleError runs
        // whether or not the flag is set.
        final OfflineAppPinListener values = this.listener;
        if (values.hasFlag(0)) {
            final int next = ServiceHandle.stringSeed + 85;
            companionSeed = next % 128;
            final int n = next % 2;
            if (values.receiver != null) {
                values.receiver.getCategory();
                values.receiver.getNameValues();
            }
        }
        super.handleError(es);
        final int next = ServiceHandle.stringSeed + 83;
        companionSeed = next % 128;
        if (next % 2 != 0) {
            final int n2 = 14 / 0;
        }
    }

    @Override
    final boolean tryExecute() {
        final int n = ServiceHandle.stringSeed + 97;
        companionSeed = n % 128;
        if (n % 2 != 0) {
            final Object callService = this.callService();
            ((ServiceHandle) null).superHashCode();
            if (callService == null) {
                return false;
            }
        }
        else if (this.callService() == null) {
            return false;
        }
        final int next = ServiceHandle.companionSeed + 97;
        ServiceHandle.stringSeed = next % 128;
        final int n2 = next % 2;
        return true;
    }

    /**
     * PinnerException is swallowed and turned into null, so callers see that failure only as a
     * null result.
     */
    private Object callService() {
        final int companion = ServiceHandle.companionSeed + 13;
        ServiceHandle.stringSeed = companion % 128;
        final int n = companion % 2;
        Object value;
        try {
            value = this.service.getServices(this.registeredServices, this.logger);
        }
        catch (PinnerException certificatePinnerCallback) {
            return null;
        }
        final int next = ServiceHandle.stringSeed + 53;
        ServiceHandle.companionSeed = next % 128;
        final int n2 = next % 2;
        return value;
    }

    private int superHashCode() {
        return super.hashCode();
    }

    static {
        // stringSeed starts at 1 and is then replaced by 105 % 128 = 105; because 105 is odd, the
        // branch below does not run.
        stringSeed = 1;
        serviceClass = ServiceHandle.class;
        final int next = 0 + 105;
        stringSeed = next % 128;
        if (next % 2 == 0) {
            final int length = ((Object[])null).length;
        }
    }
}
