/*
 * An SdkOperation that asks its ValueSource for a fresh request on each createRequest call. Every
 * instance reports the same marker object as its key, and tryExecute always succeeds.
 */
package com.fensatia.sdk.internal;

@SuppressWarnings("ALL")
class DurationBase extends SdkOperation {
    // The class object serves as a shared marker instance.
    final static Object marker = DurationBase.class;
    private final ValueSource source;

    public DurationBase(OfflineAppPinListener service, ValueSource source) {
        super(service);
        this.source = source;
        this.callback = new ResponseHandler$1(this);
    }

    @Override
    final Object createRequest() {
        return this.source.get();
    }

    @Override
    final Object getOperationKey() {
        return marker;
    }

    @Override
    final boolean tryExecute() {
        return true;
    }
}
