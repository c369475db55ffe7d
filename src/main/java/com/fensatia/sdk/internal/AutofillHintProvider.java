/*
 * Supplies one hint string through getHint to whatever holds an implementation.
 */
package com.fensatia.sdk.internal;

public interface AutofillHintProvider {
    String getHint();
}
