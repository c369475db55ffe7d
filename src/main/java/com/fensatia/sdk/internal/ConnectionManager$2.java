/*
 * Connect-flow condition that holds while the stage is below 3, that is, until connected.
 */
package com.fensatia.sdk.internal;

final class ConnectionManager$2 implements FingerprintListener {
   final ConnectionManager manager;

   ConnectionManager$2(final ConnectionManager manager) {
      this.manager = manager;
   }

   @Override
   public final boolean isAvailable() {
      return this.manager.checkLevel(3);
   }
}
