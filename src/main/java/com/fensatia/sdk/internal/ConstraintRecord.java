/*
 * Holds a single public constraint string, which stays null until it is set.
 */
package com.fensatia.sdk.internal;

public final class ConstraintRecord
{
    public String constraint;
}
