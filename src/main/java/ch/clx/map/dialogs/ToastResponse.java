/*
 * An empty reply that DialogService resolves right after a toast is shown.
 */
package ch.clx.map.dialogs;

import ch.clx.map.messaging.ResponseBase;

public class ToastResponse extends ResponseBase {
}
