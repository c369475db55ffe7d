package com.fensatia.sdk.internal;

/**
 * The currency a DateRange's end date is taken for. Nothing in the tree calls a member of it.
 */
public interface CurrencyInfo {
}
