package com.fensatia.sdk.internal;

/**
 * Converters between the stored numbers of a repeated enum field and its values.
 */
public final class Converters {
    private Converters() {
    }

    /**
     * The converter of one enum's numbers to its values.
     */
    public interface Converter<T> {
    }
}
