package com.fensatia.sdk.internal;

/**
 * Runs tasks on a thread of its own (the app's main thread, the SDK's worker thread): a
 * {@link Dispatcher} under the name most of the SDK uses.
 */
public interface RunnablePoster extends Dispatcher {
}
