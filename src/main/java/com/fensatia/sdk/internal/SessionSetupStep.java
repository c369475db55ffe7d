package com.fensatia.sdk.internal;

/**
 * The connect flow's session setup, once the channel is up (stage 2): each known service starts
 * its session task over the new connection.
 */
final class SessionSetupStep extends FlowStep {
    private final ConnectionManager manager;

    SessionSetupStep(ConnectionManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    final void execute() {
        this.manager.processAll();
    }
}
