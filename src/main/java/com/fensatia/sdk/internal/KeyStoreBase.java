/*
 * Adds only static fields to BaseComponent: radix, an empty alphabet, offset one and limit.
 */
package com.fensatia.sdk.internal;

public class KeyStoreBase extends BaseComponent {

    static int radix;
    private static char[] alphabet = {};
    private static int offset = 1;
    private static int limit;
}
