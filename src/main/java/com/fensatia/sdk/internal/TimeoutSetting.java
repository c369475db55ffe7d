/*
 * Mutable holder for one timeout value that callers set and read directly.
 */
package com.fensatia.sdk.internal;

public final class TimeoutSetting
{
  public long timeout;
}
