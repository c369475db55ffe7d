package com.fensatia.sdk.internal;

/**
 * The {@link StateHandler} that runs an {@link ActivityTask} while the current
 * {@link Connection} is connected.
 */
public final class AppStateMonitor implements StateHandler {

    private static int counter = 1;
    private static int seed;

    /** @see StateHandler#handle() */
    @Override
    public final void handle() {
        // Does nothing without a current connection or while it is disconnected. Otherwise it
        // calls run on the task directly rather than starting a thread.
        Connection connection = Connection.current();
        if ((connection != null ? 1 : 0) == 1) {
            int i = counter + 5;
            seed = i % 128;
            int i1 = i % 2;
            if (connection.isConnected()) {
                new ActivityTask(connection).run();
                int i2 = seed + 95;
                counter = i2 % 128;
                int i3 = i2 % 2;
            }
        }
        int i = seed + 117;
        counter = i % 128;
        int i1 = i % 2;
    }
}
