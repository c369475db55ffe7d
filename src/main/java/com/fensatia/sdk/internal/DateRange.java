/*
 * Declares a date span whose end date is worked out for a given CurrencyInfo.
 */
package com.fensatia.sdk.internal;

import java.util.Date;

public interface DateRange {

    Date getStartDate();

    Date getEndDate(CurrencyInfo currency);
}
