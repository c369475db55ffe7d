/*
 * Supplies two text values and a ScrollInfo detail for checks.
 */
package com.fensatia.sdk.internal;

public interface ScrollSource
{
    String firstText();
    
    String secondText();
    
    ScrollInfo detail();
}
