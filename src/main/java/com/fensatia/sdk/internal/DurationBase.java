package com.fensatia.sdk.internal;

@SuppressWarnings("ALL")
class DurationBase extends ValueHolder {
    // The class object serves as a shared marker instance.
    final static Object marker = DurationBase.class;

    public DurationBase(ValueSource source) {
        super(source);
        this.replacement = new HolderReplacement$1(this);
    }

    @Override
    final Object getValue() {
        return this.source.get();
    }

    @Override
    final Object getMarker() {
        return marker;
    }

    @Override
    final boolean isReady() {
        return true;
    }
}
