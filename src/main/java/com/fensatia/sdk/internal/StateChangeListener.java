/*
 * Interface with one method, onStateChanged, that takes a ResultCallback and returns nothing.
 */
package com.fensatia.sdk.internal;

public interface StateChangeListener {

    void onStateChanged(ResultCallback resultCallback);
}
