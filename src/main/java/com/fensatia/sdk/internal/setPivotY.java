/*
 * Interface whose implementations supply a single Date through values().
 */
package com.fensatia.sdk.internal;

import java.util.Date;

public interface setPivotY {
    Date values();
}
