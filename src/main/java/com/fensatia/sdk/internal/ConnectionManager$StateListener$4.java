/*
 * Timer task scheduled RETRY_DELAY (3 s) after the network reports no connection; unless a
 * reconnect report cancels it first, it fails all queued connect callbacks with SDK_NO_DATA and
 * disconnects, keeping the action CONNECTING.
 */
package com.fensatia.sdk.internal;

import java.util.TimerTask;

final class ConnectionManager$StateListener$4 extends TimerTask {
   final ConnectionManager.StateListener stateListener;

   ConnectionManager$StateListener$4(final ConnectionManager.StateListener stateListener) {
      super();
      this.stateListener = stateListener;
   }

   @Override
   public final void run() {
      this.stateListener.getManager().connectCallback.onError(com.fensatia.sdk.Error.SDK_NO_DATA);
      this.stateListener.getManager().disconnect(com.fensatia.sdk.ConnectionContext.Action.CONNECTING,
              com.fensatia.sdk.ConnectionContext.Event.NO_DATA);
   }
}
