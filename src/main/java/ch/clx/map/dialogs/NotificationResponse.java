/*
 * An empty reply, resolved when the user presses OK on a notification dialog.
 */
package ch.clx.map.dialogs;

import ch.clx.map.messaging.ResponseBase;

public class NotificationResponse extends ResponseBase {
}
