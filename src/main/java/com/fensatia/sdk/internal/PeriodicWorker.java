/*
 * start stops any earlier worker thread and launches a new one that waits on lock for the interval
 * and then calls doWork. stop and wake clear the waiting flag and notify lock to cut a wait short.
 * running decides whether the loop continues, and waiting decides whether the coming doWork call
 * still happens. start, stop and wake are synchronized on the worker, and the flags are SyncFlags,
 * so both threads see each change.
 */
package com.fensatia.sdk.internal;

import app.nativeloader.NativeUtils;

// Runs doWork() on its own thread once every intervalMillis until stopped.
public abstract class PeriodicWorker
  implements Runnable
{
  private long intervalMillis;
  private SyncFlag running = new SyncFlag();
  private SyncFlag waiting = new SyncFlag();
  private java.lang.Object lock = new java.lang.Object();
  private Thread thread = null;
  private String name = null;
  
  private PeriodicWorker(long intervalMillis)
  {
    this.intervalMillis = intervalMillis;
    // A new worker stays idle until start: running is cleared and waiting is armed.
    running.clear();
    waiting.set();
  }
  
  public PeriodicWorker(long intervalMillis, String name)
  {
    this(intervalMillis);
    this.name = name;
  }
  
  public final synchronized void start()
    throws InterruptedException
  {
    // Any running thread is stopped first, and joined when this is not the worker thread itself,
    // before a replacement is created.
    stopLocked();
    if (!running.isSet())
    {
      running.set();
      waiting.set();
      if (name != null)
      {
        thread = new Thread(this, name);
      }
      else
      {
        thread = new Thread(this);
      }
      Thread worker = thread;
      if (worker == null)
      {
        throw new IllegalThreadStateException(NativeUtils.nativeLookup(194));
      }
      worker.start();
    }
  }
  
  public final synchronized void stop()
    throws InterruptedException
  {
    stopLocked();
  }
  
  private synchronized void stopLocked()
    throws InterruptedException
  {
    stopThread();
  }
  
  private synchronized void stopThread()
    throws InterruptedException
  {
    if (thread != null && running.isSet())
    {
      running.clear();
      waiting.clear();
      synchronized (lock)
      {
        lock.notify();
      }
      // Joining from the worker's own thread would never return, so a stop called inside doWork
      // only clears the flags and lets the loop end.
      if (!Thread.currentThread().equals(thread))
      {
        thread.join();
      }
    }
  }
  
  @Override
  public void run()
  {
    while (running.isSet())
    {
      synchronized (lock)
      {
        try
        {
          long startMillis = System.currentTimeMillis();
          // The remaining time is recomputed from startMillis, so an early wakeup with waiting
          // still set sleeps only for the rest. With an interval of 1000 and a wakeup at 300, it
          // waits 700 more. An interval of zero or less skips waiting.
          for (long remaining = intervalMillis; waiting.isSet() && remaining > 0L; remaining = intervalMillis
              + startMillis - System.currentTimeMillis())
          {
            lock.wait(remaining);
          }
        }
        catch (Exception e) {}
      }
      // An interrupt caught above leaves waiting set, so doWork runs early. Wake and stop clear
      // it, and the set below re-arms the next cycle.
      if (waiting.isSet())
      {
        doWork();
      }
      waiting.set();
    }
  }
  
  // Ends the current wait early; the pending run of doWork() is skipped.
  public final synchronized void wake()
  {
    waiting.clear();
    synchronized (lock)
    {
      lock.notify();
    }
  }
  
  protected abstract void doWork();
}
