package com.fensatia.sdk.internal;

/**
 * The links an auth's buttons lead to, and the targets they resolve to (see ScrollBarStyle).
 */
public final class ButtonLinks {
    public static final class Link {
    }

    public static final class Target {
    }
}
