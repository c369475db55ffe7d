/*
 * Holds one boolean behind the instance's monitor. set, clear and isSet each take that lock, so a
 * change made on one thread, such as PeriodicWorker's caller, is seen by another. A new flag
 * starts cleared.
 */
package com.fensatia.sdk.internal;

import app.nativeloader.NativeUtils;

// Thread-safe boolean flag.
public final class SyncFlag
{
  private boolean flag = false;
  
  private SyncFlag(byte b)
  {
    flag = false;
  }
  
  public SyncFlag()
  {
    this((byte) 0);
  }
  
  public final synchronized void set()
  {
    flag = true;
  }
  
  public final synchronized void clear()
  {
    flag = false;
  }
  
  public final synchronized boolean isSet()
  {
    return flag;
  }
  
  @Override
  public final synchronized boolean equals(java.lang.Object o)
  {
    if (o == null)
    {
      return false;
    }
    if (getClass() != o.getClass())
    {
      return false;
    }
    SyncFlag other = (SyncFlag) o;
    // Two flags are equal when they hold the same value, matching hashCode, which gives 204 when
    // set and 203 when cleared.
    return flag == other.flag;
  }
  
  @Override
  public final synchronized int hashCode()
  {
    return (flag ? 1 : 0) + 203;
  }
  
  @Override
  public final synchronized String toString()
  {
    return new StringBuilder(NativeUtils.nativeLookup(812)).append(flag).append('}').toString();
  }
}
