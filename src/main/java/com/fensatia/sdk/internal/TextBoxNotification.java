package com.fensatia.sdk.internal;

/**
 * A text box of an auth as the gateway sends it. The low 16 bits of options pick the input mode,
 * the bits above are flags.
 */
public final class TextBoxNotification {
    public String label;
    public String text;
    public int minSize;
    public int maxSize = Integer.MAX_VALUE;
    public int options;
}
