/*
 * Connect-flow step that restarts the manager's channel by resetting it and then starting it.
 */
package com.fensatia.sdk.internal;

final class ConnectionManager$13 extends FlowStep {
   final ConnectionManager manager;

   ConnectionManager$13(final ConnectionManager manager) {
      super();
      this.manager = manager;
   }

   @Override
   final void execute() {
      final ConnectionRunner logger = this.manager.authReceiver;
      try {
         logger.reset();
         logger.start();
      } catch (Exception e) {
         this.getAuthId(com.fensatia.sdk.Error.SERVICE_UNAVAILABLE);
      }
   }

   @Override
   final void getAuthId(final com.fensatia.sdk.Error error) {
      this.manager.connectCallback.onError(error);
   }
}
