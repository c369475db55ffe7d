/*
 * Contract for producing a GeneratedCode from a length and a randomize flag.
 */
package com.fensatia.sdk.internal;

public interface CodeGenerator {
    GeneratedCode generate(int length, boolean randomize);
}
