/*
 * The contract for the dialog features used by the message handlers: notify and confirm open
 * dialogs, toast and styledToast show timed toasts, and show renders any DialogInfo.
 */
package ch.clx.map.dialogs;

import android.content.Context;

import ch.clx.map.core.MapPromise;

public interface IDialogService {
    MapPromise<NotificationResponse> notify(String title, String message);
    MapPromise<ConfirmationResponse> confirm(String title, String message);
    MapPromise<ToastResponse> toast(String message, Integer duration);
    MapPromise<ToastResponse> styledToast(String styledMessage, Integer duration);
    void show(Context context, DialogInfo dialogInfo);
}
