/*
 * Connect-flow step run once the session is up: it clears the pending action and reports success
 * to every queued connect callback.
 */
package com.fensatia.sdk.internal;

import app.nativeloader.u;

final class ConnectionManager$1 extends FlowStep {
   final ConnectionManager manager;

   ConnectionManager$1(final ConnectionManager manager) {
      super();
      this.manager = manager;
   }

   @Override
   final void execute() {
      this.manager.connectionState.action = com.fensatia.sdk.ConnectionContext.Action.NO_ACTION;
      // Only the first pass below stage 3 sets stage 3, logs and fires onConnected; a later pass
      // still drains the callbacks.
      if (this.manager.checkLevel(3)) {
         this.manager.connectAttempts.set(3);
         SdkLog.getAuthId(3, u.a(1696));
         com.fensatia.sdk.listener.ConnectionListener connectionListener = this.manager.userNotifications.connectionListeners;
         if (connectionListener != null) {
            connectionListener.onConnected(this.manager.connectionState);
         }
      }

      this.manager.connectCallback.onSuccess();
   }
}
