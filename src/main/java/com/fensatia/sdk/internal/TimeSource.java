package com.fensatia.sdk.internal;

import java.util.Date;

/**
 * The current time, for checks that compare against it.
 */
public interface TimeSource {
    Date now();
}
