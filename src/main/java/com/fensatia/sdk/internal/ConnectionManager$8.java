/*
 * Connect-flow step that records stage 2, after which the stage-2 condition stops holding.
 */
package com.fensatia.sdk.internal;

final class ConnectionManager$8 extends FlowStep {
   final ConnectionManager manager;

   ConnectionManager$8(final ConnectionManager manager) {
      super();
      this.manager = manager;
   }

   @Override
   final void execute() {
      this.manager.connectAttempts.set(2);
   }
}
