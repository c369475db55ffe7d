/*
 * Declares a string key-value store with get, put and delete by key.
 */
package com.fensatia.sdk.internal;

public abstract interface SettingsStore
{
  public abstract String get(String paramString);

  public abstract void put(String paramString1, String paramString2);

  public abstract void delete(String paramString);
}
