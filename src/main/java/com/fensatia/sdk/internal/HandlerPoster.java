/*
 * Adapts an Android Handler to the SDK's executor interfaces. execute and show both forward to
 * post, which queues the task on the handler's looper thread.
 */
package com.fensatia.sdk.internal;

import android.os.Handler;

public final class HandlerPoster
  implements SdkContext, SerialExecutor
{
  // Opaque-predicate counters.
  private static int seed;
  private static int state = 1;
  private final Handler handler;
  
  public HandlerPoster(Handler handler)
  {
    this.handler = handler;
  }
  
  @Override
  public final void post(Runnable runnable)
  {
    // These counter steps keep state odd and seed even, and they don't affect what is posted.
    int i = state + 21;
    seed = i % 128;
    int i1 = i % 2;
    handler.post(runnable);
    int i2 = seed + 27;
    state = i2 % 128;
    int i3 = i2 % 2;
  }

  /** As post: the handler's thread runs the tasks one after the other. */
  @Override
  public final void execute(Runnable task)
  {
    post(task);
  }

  @Override
  public final void show(Runnable task)
  {
    post(task);
  }
}
