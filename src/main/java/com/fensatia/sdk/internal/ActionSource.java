package com.fensatia.sdk.internal;

/**
 * Where the action of an ActionToken came from.
 */
public interface ActionSource {
}
