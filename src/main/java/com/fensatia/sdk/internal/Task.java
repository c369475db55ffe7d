package com.fensatia.sdk.internal;

/**
 * One task of a TaskGroup: it passes (true) or fails (false), or throws with its error.
 */
public interface Task {
    boolean run() throws Exception;
}
