/*
 * Interface extending BaseContract that declares no members of its own.
 */
package com.fensatia.sdk.internal;

public interface ExtendedContract extends BaseContract {
}
