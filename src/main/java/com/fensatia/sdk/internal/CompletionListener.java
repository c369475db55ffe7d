/*
 * Callback interface with one method, onComplete, that takes no arguments and returns nothing.
 */
package com.fensatia.sdk.internal;

interface CompletionListener {

    void onComplete();
}
