/*
 * Declares storage that stores two strings and a map of string sets, reads back a string or such a
 * map, and clears by a string.
 */
package com.fensatia.sdk.internal;

import java.util.Map;
import java.util.Set;

public abstract interface TagStore
{
  public abstract void store(String paramString1, String paramString2, Map<String, Set<String>> paramMap);

  public abstract String read(String paramString);

  public abstract Map<String, Set<String>> readAll(String paramString);

  public abstract void clear(String paramString);
}
