/*
 * The base for dialog requests; it adds the title and content text that DialogModule's handlers
 * pass on to IDialogService.
 */
package ch.clx.map.dialogs;

import ch.clx.map.messaging.RequestMessage;
import ch.clx.map.messaging.ResponseBase;

public abstract class DialogMessage<T extends ResponseBase> extends RequestMessage<T> {

    public String title;
    public String content;

    protected DialogMessage(String message) {
      super(message);
    }
}
