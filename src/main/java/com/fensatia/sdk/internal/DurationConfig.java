/*
 * Keeps a duration fixed at construction next to a minimum size callers may set later.
 */
package com.fensatia.sdk.internal;

public final class DurationConfig
{
  public MinSize minSize;
  public final duration duration;
  
  DurationConfig(duration duration)
  {
    this.duration = duration;
  }
}
