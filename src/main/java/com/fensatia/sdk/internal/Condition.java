/*
 * A single yes-or-no test that callers run by calling evaluate.
 */
package com.fensatia.sdk.internal;

public interface Condition {
    boolean evaluate();
}
