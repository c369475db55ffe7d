/*
 * Exposes three untyped values, named primary, secondary and fallback, each returned as Object.
 */
package com.fensatia.sdk.internal;

public interface VersionSource {
   java.lang.Object getPrimary();

   java.lang.Object getSecondary();

   java.lang.Object getFallback();
}
