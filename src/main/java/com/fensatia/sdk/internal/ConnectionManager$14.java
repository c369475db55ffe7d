/*
 * Timer task that onConnectionLost schedules RECONNECT_DELAY (5 s) ahead; it restarts the connect
 * sequence as a reconnect, with no caller callback to answer.
 */
package com.fensatia.sdk.internal;

import java.util.TimerTask;

final class ConnectionManager$14 extends TimerTask {
   final ConnectionManager manager;

   ConnectionManager$14(final ConnectionManager manager) {
      super();
      this.manager = manager;
   }

   @Override
   public final void run() {
      this.manager.updateState(com.fensatia.sdk.ConnectionContext.Action.CONNECTING,
              com.fensatia.sdk.ConnectionContext.Event.RECONNECT, null);
      this.cancel();
   }
}
