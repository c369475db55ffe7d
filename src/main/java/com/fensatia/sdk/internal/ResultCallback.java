/*
 * Interface with one method, onComplete, taking no arguments and returning nothing.
 */
package com.fensatia.sdk.internal;

public interface ResultCallback {

    void onComplete();
}
