/*
 * Lets an implementer report through isActive whether it is active.
 */
package com.fensatia.sdk.internal;

public interface Process {
    boolean isActive();
}
