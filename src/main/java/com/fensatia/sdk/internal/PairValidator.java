/*
 * Declares a two-string check and an update taking one string.
 */
package com.fensatia.sdk.internal;

public interface PairValidator {
   boolean matches(String first, String second);

   void update(String value);
}
