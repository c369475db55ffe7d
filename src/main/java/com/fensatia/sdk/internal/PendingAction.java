package com.fensatia.sdk.internal;

/**
 * An action an ActionToken stands for, waiting to be carried out.
 */
public interface PendingAction {
}
