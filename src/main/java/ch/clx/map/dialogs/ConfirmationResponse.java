/*
 * The reply to a confirmation dialog: success is true for the positive button and false for the
 * negative one.
 */
package ch.clx.map.dialogs;

import ch.clx.map.messaging.ResponseBase;

public class ConfirmationResponse extends ResponseBase {

    public final boolean success;

    public ConfirmationResponse(boolean success) {
      this.success = success;
    }
}
