/*
 * Declares a record store that takes RecordChange batches by add or replace, and gets, lists by
 * kind, or removes records by a string.
 */
package com.fensatia.sdk.internal;

import java.util.List;

public abstract interface AnimatorStore
{
  public abstract void add(List<RecordChange> paramList);

  public abstract void replace(List<RecordChange> paramList);

  public abstract RecordSet.Record get(String paramString);

  public abstract List<RecordSet.Record> list(RecordSet.Kind kind, String paramString);

  public abstract void remove(String paramString);
}
