/*
 * Flow step that announces a service to the app: it logs, then hands any register listener a
 * SdkServiceImpl wrapping this step's pin listener, on the thread running the step.
 */
package com.fensatia.sdk.internal;

import app.nativeloader.u;

final class ConnectionManager$6 extends FlowStep {
   final ConnectionManager manager;
   final OfflineAppPinListener pinListener;

   ConnectionManager$6(final ConnectionManager manager, final OfflineAppPinListener pinListener) {
      super();
      this.manager = manager;
      this.pinListener = pinListener;
   }

   @Override
   final void execute() {
      SdkLog.getAuthId(3, u.a(1717));
      com.fensatia.sdk.listener.RegisterListener registerListener = this.manager.userNotifications.registerListener;
      if (registerListener != null) {
         registerListener.onRegister(new SdkServiceImpl(this.pinListener));
      }
   }
}
