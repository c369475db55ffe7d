package com.fensatia.sdk.internal;

class TDataHandler extends OtpHandlerBase {
    /**
     * The class object itself is the key returned by values(), so every instance shares it.
     */
    static final java.lang.Object classKey = TDataHandler.class;
    private connect connection;
    private static int index = 0;
    private static int PairTable = 1;

    static {
        int i = 1 + 81;
        index = i % 128;
        int i1 = i % 2;
    }

    public TDataHandler(OfflineAppPinListener offlineAppPinListener, connect connectVar) {
        super(offlineAppPinListener);
        this.connection = connectVar;
        this.getId = new writeReplace$1(this);
    }

    @Override // com.fensatia.sdk.internal.writeReplace
    public final java.lang.Object getChallenge() {
        int i = PairTable + 41;
        index = i % 128;
        boolean z = !(i % 2 != 0);
        // The challenge comes from the attestation service applied to the connection given at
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

    @Override // com.fensatia.sdk.internal.writeReplace
    public final java.lang.Object values() {
        int i = index + 107;
        PairTable = i % 128;
        int i2 = i % 2;
        java.lang.Object obj = classKey;
        int i3 = index + 121;
        PairTable = i3 % 128;
        int i4 = i3 % 2;
        return obj;
    }

    @Override // com.fensatia.sdk.internal.writeReplace
    final void getAuthId(com.fensatia.sdk.Error error) {
        int i = index + 69;
        PairTable = i % 128;
        int i1 = i % 2;
        OfflineAppPinListener listener = this.listener;
        // getAuthId(0) is evaluated before the null check. The category calls happen only when
        // both hold, and always before the error reaches the superclass.
        if (listener.getAuthId(0) && listener.AuthCategory != null) {
            listener.AuthCategory.getCategory();
            listener.AuthCategory.getNameValues();
            int i2 = PairTable + 27;
            index = i2 % 128;
            int i3 = i2 % 2;
        }
        super.getAuthId(error);
    }
}
