/*
 * Holds the latest connection action and event, which start as NO_ACTION and SDK_READY. The fields
 * are package-visible so internal code can update them in place. toString joins a prefix from the
 * string table with both values.
 */
package com.fensatia.sdk.internal;

import strings.StringTable;

public final class ConnectionState implements com.fensatia.sdk.ConnectionContext {
    com.fensatia.sdk.ConnectionContext.Action action;

    com.fensatia.sdk.ConnectionContext.Event event;

    ConnectionState() {
        this.action = Action.NO_ACTION;
        this.event = Event.SDK_READY;
    }

    @Override
    public final com.fensatia.sdk.ConnectionContext.Action getAction() {
        return this.action;
    }

    @Override
    public final com.fensatia.sdk.ConnectionContext.Event getEvent() {
        return this.event;
    }

    @Override
    public final String toString() {
        return StringTable.get(590) + this.action + ", event=" + this.event + '}';
    }
}
