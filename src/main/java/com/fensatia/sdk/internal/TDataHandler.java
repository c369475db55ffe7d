package com.fensatia.sdk.internal;

/**
 * Asks the service for an auth by its id (auth).
 */
class TDataHandler extends OtpHandlerBase {
    /**
     * The class object itself is the key returned by getOperationKey(), so every instance shares it.
     */
    static final java.lang.Object classKey = TDataHandler.class;
    private AuthReference connection;
    private static int index = 0;
    private static int PairTable = 1;

    static {
        int i = 1 + 81;
        index = i % 128;
        int i1 = i % 2;
    }

    public TDataHandler(OfflineAppPinListener offlineAppPinListener, AuthReference connectVar) {
        super(offlineAppPinListener);
        this.connection = connectVar;
        super.callback = new ResponseHandler$1(this);
    }

    @Override // com.fensatia.sdk.internal.SdkOperation
    public final java.lang.Object createRequest() {
        int i = PairTable + 41;
        index = i % 128;
        boolean z = !(i % 2 != 0);
        // The request comes from the attestation service applied to the auth given at
        // construction.
        java.lang.Object authId = this.attestation.getAuthId(this.connection);
        if (!z) {
            int length = ((java.lang.Object[]) null).length;
        }
        int i2 = PairTable + 43;
        index = i2 % 128;
        if (i2 % 2 != 0) {
            int length2 = ((java.lang.Object[]) null).length;
        }
        return authId;
    }

    @Override // com.fensatia.sdk.internal.SdkOperation
    public final java.lang.Object getOperationKey() {
        int i = index + 107;
        PairTable = i % 128;
        int i2 = i % 2;
        java.lang.Object obj = classKey;
        int i3 = index + 121;
        PairTable = i3 % 128;
        int i4 = i3 % 2;
        return obj;
    }

    @Override // com.fensatia.sdk.internal.SdkOperation
    final void handleError(com.fensatia.sdk.Error error) {
        int i = index + 69;
        PairTable = i % 128;
        int i1 = i % 2;
        OfflineAppPinListener listener = this.listener;
        // hasFlag(0) is evaluated before the null check. The category calls happen only when
        // both hold, and always before the error reaches the superclass.
        if (listener.hasFlag(0) && listener.receiver != null) {
            listener.receiver.getCategory();
            listener.receiver.getNameValues();
            int i2 = PairTable + 27;
            index = i2 % 128;
            int i3 = i2 % 2;
        }
        super.handleError(error);
    }
}
