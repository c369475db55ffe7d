/*
 * A TimerTask that calls the given Listener's onDone when the timer fires, signalling apart from
 * whether every group has completed. outer is stored but never read here.
 */
package com.fensatia.sdk.internal;

import java.util.TimerTask;

public final class SourceLayoutResIdTimerTask extends TimerTask
{
  final SourceLayoutResId outer;
  final SourceLayoutResId.Listener listener;

  public SourceLayoutResIdTimerTask(SourceLayoutResId paramSourceLayoutResId, SourceLayoutResId.Listener paramListener) {
    this.outer = paramSourceLayoutResId;
    this.listener = paramListener;
  }
  // Rolling counters; certain parities deliberately abort with a runtime exception.
  private static int seq = 1;
  private static int seq2 ;

  @Override
  public final void run() {

    seq = (seq2 + 109) % 128;
    
    this.listener.onDone();
    
    int i = seq + 79;
    seq2 = (i % 128);
    if (i % 2 != 0) {
      ((SourceLayoutResIdTimerTask) null).superHashCode();
    }
  }

  private int superHashCode() {
    return super.hashCode();
  }
}
