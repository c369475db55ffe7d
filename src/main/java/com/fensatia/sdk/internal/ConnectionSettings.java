/*
 * Plain mutable holder for the parts of a connection address, set and read directly.
 */
package com.fensatia.sdk.internal;

public final class ConnectionSettings
{
  public boolean secure;
  public PinVersion endpoint;
  public String path;
  public String scheme;
  public String host;
}
