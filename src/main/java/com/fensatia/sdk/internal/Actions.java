package com.fensatia.sdk.internal;

/**
 * The actions of a call-to-action list, as an ActionFetcher turns them into calls to action.
 */
public final class Actions {
    public static final class Action {
    }
}
