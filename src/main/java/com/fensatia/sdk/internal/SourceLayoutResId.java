/*
 * start sets a shared AtomicInteger to the number of groups and gives each group its own Task.
 * Each Task decrements that counter in onComplete, and the one that takes it to zero passes
 * entries to the Listener. entries must be filled before start, because the counter is sized from
 * it at that moment. isDone and countOf read each group's successCount, and countOf returns 3 when
 * no group has the given name.
 */
package com.fensatia.sdk.internal;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs a set of named TaskGroups and hands the whole map to a Listener once every one of them
 * has finished.
 */
public final class SourceLayoutResId
{
  public final Map<String, TaskGroup> entries;
  public TaskGroup current;
  /**
   * Shared by all Tasks from one start call; it is created there, so it stays null until start
   * runs.
   */
  public AtomicInteger remaining;
  // Rolling counters; certain parities deliberately abort with a runtime exception.
  private static int seq = 1;
  private static int seq2;

  public SourceLayoutResId()
  {
    this.entries = new HashMap();
  }

  public final void start(Listener paramListener)
  {
    // Sized before any group runs, so a group that completes inside run() cannot bring the count
    // to zero early; with no entries it starts at 0, no Task exists and the Listener is never
    // called.
    this.remaining = new AtomicInteger(this.entries.size());
    Iterator<TaskGroup> localIterator = this.entries.values().iterator();
    int i = seq2 + 43;
    seq = i % 128;

    while (localIterator.hasNext()) {
      localIterator.next().run(new Task(paramListener));
      i = seq + 45;
      seq2 = i % 128;
    }

    i = seq2 + 71;
    seq = i % 128;
    if (i % 2 != 0) {
      return;
    }
    int crash = 87 / 0;
  }

  public final int isDone()
  {
    int i = seq + 43;
    seq2 = i % 128;
    Iterator<TaskGroup> localIterator = this.entries.values().iterator();
    if (i % 2 != 0) {
      int crash = 97 / 0;
    }

    i = seq2 + 91;
    seq = i % 128;

    while (true)
    {
      if (!localIterator.hasNext()) {
        i = seq2 + 97;
        seq = i % 128;
        if (i % 2 == 0) {
          ((SourceLayoutResId) null).superHashCode();
        }
        return 0;
      }

      i = seq2 + 93;
      seq = i % 128;
      // Groups whose successCount is not exactly 1 are passed over; if none has 1, the method ends
      // with 0.
      if (localIterator.next().successCount.get() != 1) {
        i = seq + 75;
        seq2 = i % 128;
        continue;
      }

      i = seq + 103;
      seq2 = i % 128;
      int result = i % 2 == 0 ? 1 : 0;
      seq = (seq2 + 49) % 128;
      return result;
    }
  }

  public final int countOf(String paramString)
  {
    int i = seq2 + 13;
    seq = i % 128;
    Iterator<Map.Entry<String, TaskGroup>> localIterator = this.entries.entrySet().iterator();
    i = seq + 3;
    seq2 = i % 128;

    while (localIterator.hasNext())
    {
      i = seq + 89;
      seq2 = i % 128;
      Map.Entry<String, TaskGroup> localEntry = localIterator.next();
      // The lookup scans every entry with equals instead of calling entries.get, so its cost grows
      // with the number of groups.
      if (!paramString.equals(localEntry.getKey())) {
        i = seq2 + 17;
        seq = i % 128;
        continue;
      }

      i = seq + 125;
      seq2 = i % 128;
      int state = localEntry.getValue().successCount.get();
      i = seq + 89;
      seq2 = i % 128;
      if (i % 2 != 0) {
        int crash = 43 / 0;
      }
      return state;
    }

    i = seq2 + 11;
    seq = i % 128;
    return 3;
  }
  

  public final class Task
    implements TaskGroup.Listener
  {
    private Listener listener;

    public Task(Listener paramListener) {
      this.listener = paramListener;
    }
    private static int seq;
    private static int seq2 = 1;

    @Override
    public final void onComplete()
    {
      int i = seq2 + 15;
      seq = i % 128;
      // decrementAndGet is atomic, so when each group completes once, exactly one Task sees zero
      // even if groups finish on different threads.
      if (SourceLayoutResId.this.remaining.decrementAndGet() == 0)
      {
        i = seq2;
        int j = i + 101;
        seq = j % 128;
        if (j % 2 != 0) {
          int length = ((Object[]) null).length;
        }
        // A null listener still counts down; only the hand-off is skipped.
        if (this.listener != null)
        {
          seq = (i + 121) % 128;
          this.listener.onEntries(SourceLayoutResId.this.entries);
          j = seq + 77;
          seq2 = j % 128;
        }
      }
      i = seq + 27;
      seq2 = i % 128;
    }
  }

  public static abstract interface Listener
  {
    /**
     * Receives the class's own entries map, not a copy.
     */
    public abstract void onEntries( Map<String, TaskGroup> map);
    

    /**
     * Called by SourceLayoutResIdTimerTask when its timer fires; nothing in SourceLayoutResId
     * calls it.
     */
    public abstract void onDone();
  }

  private int superHashCode() {
    return super.hashCode();
  }
}
