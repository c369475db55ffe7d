package com.fensatia.sdk.internal;

/**
 * A message for the SDK's listeners; AppMultifactor is the callback kept for one.
 */
public class ListenerMessage {
    public interface AppMultifactor {
    }
}
