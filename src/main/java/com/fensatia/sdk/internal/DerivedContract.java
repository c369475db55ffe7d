/*
 * Declares no members of its own, so it only adds a narrower type on top of BaseContract.
 */
package com.fensatia.sdk.internal;

public interface DerivedContract extends BaseContract
{
}
