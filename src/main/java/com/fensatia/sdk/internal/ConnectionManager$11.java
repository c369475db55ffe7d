/*
 * First connect-flow step: it enrols the device unless the service already holds certificate
 * bytes, then moves on. An enrolment failure is retried here before the connection is reported
 * lost.
 */
package com.fensatia.sdk.internal;

final class ConnectionManager$11 extends FlowStep {
   final ConnectionManager manager;
   private final int maxAttempts;
   private int attempts;

   ConnectionManager$11(final ConnectionManager manager) {
      super();
      this.manager = manager;
      this.maxAttempts = 3;
      this.attempts = 0;
   }

   @Override
   final void execute() {
      if (this.manager.service.getCertificateBytes() != null) {
         this.getTitle();
         return;
      }

      try {
         this.manager.config.enroll();
         this.getTitle();
      } catch (Exception e) {
         e.getMessage();
         this.getAuthId(com.fensatia.sdk.Error.OPERATION_TIMED_OUT);
      }
   }

   @Override
   final void getAuthId(com.fensatia.sdk.Error error) {
      // attempts counts failures, so the third failure ends three runs in all; onConnectionLost
      // and the base handling then run.
      if (++this.attempts < 3) {
         this.execute();
         return;
      }
      this.manager.onConnectionLost();
      super.getAuthId(error);
   }
}
