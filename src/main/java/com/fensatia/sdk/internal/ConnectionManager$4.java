/*
 * Connect-flow step that records stage 4, the last stage the connect sequence reaches.
 */
package com.fensatia.sdk.internal;

final class ConnectionManager$4 extends FlowStep {
   final ConnectionManager manager;

   ConnectionManager$4(final ConnectionManager manager) {
      super();
      this.manager = manager;
   }

   @Override
   final void execute() {
      this.manager.connectAttempts.set(4);
   }
}
