package com.fensatia.sdk.internal;

/**
 * Part of a TextBox's description.
 */
public final class TextBoxDetails {
}
