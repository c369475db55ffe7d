/*
 * Connect-flow condition that holds while the stage is below 2, gating the stage-2 step.
 */
package com.fensatia.sdk.internal;

final class ConnectionManager$9 implements FingerprintListener {
   final ConnectionManager manager;

   ConnectionManager$9(final ConnectionManager manager) {
      this.manager = manager;
   }

   @Override
   public final boolean isAvailable() {
      return this.manager.checkLevel(2);
   }
}
