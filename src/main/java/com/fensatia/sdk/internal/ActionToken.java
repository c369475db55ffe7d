/*
 * Holds a pending action with its source and a numeric id; the one-argument constructor fills in a
 * new DefaultActionSource and a fixed id.
 */
package com.fensatia.sdk.internal;

public final class ActionToken {
    final ActionSource source;
    final PendingAction action;
    final long id;

    public ActionToken(
                       final PendingAction action,
                       final ActionSource source,
                       final long id
    ) {
        this.source = source;
        this.action = action;
        this.id = id;
    }

    public ActionToken(
            final PendingAction action
    ) {
        this(action, new DefaultActionSource(), 1374072555L);
    }
}
