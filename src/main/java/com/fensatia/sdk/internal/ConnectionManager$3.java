/*
 * Connect-flow condition for the final stage: it holds only while the stage is below 4 and the
 * push configuration has a non-empty token.
 */
package com.fensatia.sdk.internal;

final class ConnectionManager$3 implements FingerprintListener {
   final ConnectionManager manager;

   ConnectionManager$3(final ConnectionManager manager) {
      this.manager = manager;
   }

   @Override
   public final boolean isAvailable() {
      String token = this.manager.pushConfigService.getPushConfig().getToken();
      boolean hasToken = token != null && !token.isEmpty();

      return this.manager.checkLevel(4) && hasToken;
   }
}
