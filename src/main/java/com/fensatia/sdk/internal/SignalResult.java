package com.fensatia.sdk.internal;

import java.util.List;

/**
 * One check group's result as a signal: its key and value, and details that go beside it.
 */
public interface SignalResult {
    boolean hasResult();

    String getKey();

    String getValue();

    List<ResultDetail> getDetails();
}
