/*
 * Maps one string to another through a single transform call.
 */
package com.fensatia.sdk.internal;

public interface StringTransformer {
    String transform(String input);
}
