package com.fensatia.sdk.internal;

/**
 * A context-tagged element of a decoded structure: its tag number and its decoded content.
 */
public final class TaggedValue {
    public final int tag;
    public final Object value;

    public TaggedValue(int tag, Object value) {
        this.tag = tag;
        this.value = value;
    }
}
