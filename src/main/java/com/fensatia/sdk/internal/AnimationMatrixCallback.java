/*
 * Receives a start signal, update events, an error, or the final list of result entries.
 */
package com.fensatia.sdk.internal;

import java.util.List;

public interface AnimationMatrixCallback {
    void onStart();

    void onUpdate(UpdateEvent update);

    void onError(com.fensatia.sdk.Error error);

    void onResults(List<Results.Entry> list);
}
