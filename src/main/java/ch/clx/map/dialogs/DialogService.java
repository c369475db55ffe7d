/*
 * Shows notification dialogs, yes/no confirmations and toasts over the current activity, and
 * returns each result as a MapPromise. The public entry points get the activity from
 * IActivityProvider and reject with NO_ACTIVITY_AVAILABLE when there is none. Dialogs go through
 * show, which builds an AlertDialog from a DialogInfo, and the button listeners resolve the
 * pending MapResponse. Toasts share one Toast and one CountDownTimer held in fields, so each toast
 * call replaces the previous toast's text, length and countdown.
 */
package ch.clx.map.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import ch.clx.map.app.IActivityProvider;
import ch.clx.map.core.MapError;
import ch.clx.map.core.MapPromise;
import ch.clx.map.core.MapResponse;
import ch.clx.map.design.IDesignService;
import ch.clx.map.translation.ITranslationProvider;

import selrinix.map.core.R;

import java.util.Objects;

import app.nativeloader.NativeUtils;

public class DialogService implements IDialogService {

  private final ITranslationProvider translationProvider;
  private final IActivityProvider activityProvider;
  private final IDesignService designService;
  /**
   * The toast that is currently shown or being reused; it is reset to null when its countdown
   * finishes.
   */
  private Toast toast;
  /**
   * The countdown from the most recent toast call; it is cancelled before each new toast is set
   * up.
   */
  private CountDownTimer toastTimer;

  public DialogService(
    ITranslationProvider translationProvider,
    IActivityProvider activityProvider,
    IDesignService designService
  ) {
      this.translationProvider = Objects.requireNonNull(translationProvider);
      this.activityProvider = Objects.requireNonNull(activityProvider);
      this.designService = Objects.requireNonNull(designService);
      toast = null;
    }

    @Override
    public MapPromise<NotificationResponse> notify(String title, String message) {
      final Activity activity = activityProvider.getActivity();
      if (activity == null) {
        return MapResponse.rejected(MapError.NO_ACTIVITY_AVAILABLE);
      }

      final MapResponse<NotificationResponse> response = new MapResponse<>();
      // The promise resolves only when OK is pressed, because show makes OK dialogs
      // non-cancelable.
      showNotification(activity, title, message, (dialog, which) ->
        response.resolve(new NotificationResponse())
      );
      return response.promise();
    }

    @Override
    public MapPromise<ConfirmationResponse> confirm(String title, String message) {
      final Activity activity = activityProvider.getActivity();
      if (activity == null) {
        return MapResponse.rejected(MapError.NO_ACTIVITY_AVAILABLE);
      }

      final MapResponse<ConfirmationResponse> response = new MapResponse<>();
      // The positive button resolves with success true and the negative button with false. YES_NO
      // dialogs are non-cancelable, so a back press or an outside tap cannot close them without an
      // answer.
      showConfirmation(
        activity,
        title,
        message,
        (dialog, which) -> response.resolve(new ConfirmationResponse(true)),
        (dialog, which) -> response.resolve(new ConfirmationResponse(false))
      );

      return response.promise();
    }

    @Override
    public MapPromise<ToastResponse> toast(String message, Integer duration) {
      final Activity activity = activityProvider.getActivity();
      if (activity == null) {
        return MapResponse.rejected(MapError.NO_ACTIVITY_AVAILABLE);
      }

      return showToast(
        activity,
        message,
        duration,
        false
      );
    }

    @Override
    public MapPromise<ToastResponse> styledToast(String message, Integer duration) {
      final Activity activity = activityProvider.getActivity();
      if (activity == null) {
        return MapResponse.rejected(MapError.NO_ACTIVITY_AVAILABLE);
      }

      return showToast(
              activity,
              message,
              duration,
              true
      );
    }

    @Override
    public void show(final Context context, final DialogInfo dialogInfo) {
      // The light AppCompat dialog theme is used whatever the app theme is; the title and message
      // come straight from DialogInfo.
      final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog)
        .setTitle(dialogInfo.getTitle())
        .setMessage(dialogInfo.getMessage());

      switch (dialogInfo.getButtons()) {
        case OK:
          builder.setPositiveButton(dialogInfo.getPositiveButton(), dialogInfo.getOnAccept())
            .setCancelable(false);
          break;
        case YES_NO:
          builder
            .setPositiveButton(dialogInfo.getPositiveButton(), dialogInfo.getOnAccept())
            .setNegativeButton(dialogInfo.getNegativeButton(), dialogInfo.getOnDecline())
            .setCancelable(false);
          break;
        // Only this layout stays cancelable, and cancelling calls DialogInfo's onCancel listener
        // rather than either button listener.
        case YES_NO_CANCEL:
          builder
            .setPositiveButton(dialogInfo.getPositiveButton(), dialogInfo.getOnAccept())
            .setNegativeButton(dialogInfo.getNegativeButton(), dialogInfo.getOnDecline())
            .setOnCancelListener(dialogInfo.getOnCancel());
          break;
      }

      builder.show();
    }

    private void showNotification(
        final Context context,
        final String title,
        final String message,
        final DialogInterface.OnClickListener onAccept) {
      // Builds an OK-only dialog whose button label is the Core section's button_ok text; the null
      // fills the unused negative label.
      show(
        context,
        new DialogInfo(
          DialogButtons.OK,
          title,
          message,
          translationProvider.get("Core", "button_ok"),
          null,
          onAccept
        )
      );
    }

    private void showConfirmation(
      final Context context,
      final String title,
      final String message,
      final DialogInterface.OnClickListener onAccept,
      final DialogInterface.OnClickListener onDecline) {
        // Both button labels come from the section named by this looked-up string, under the keys
        // button_ok and button_cancel.
        final String section = NativeUtils.nativeLookup(975);
        show(
          context,
          new DialogInfo(
            DialogButtons.YES_NO,
            title,
            message,
            translationProvider.get(section, "button_ok"),
            translationProvider.get(section, "button_cancel"),
            onAccept,
            onDecline
          )
        );
    }

    private MapPromise<ToastResponse> showToast(Context context, String message, Integer duration, boolean styled) {
      // Cancelling the earlier countdown stops its onFinish from cancelling and nulling the toast
      // that this call is about to reuse.
      if (toastTimer != null) {
        toastTimer.cancel();
      }

      // Any positive duration asks for the platform's long length, and zero or a negative value
      // gives the short one; for example, 5 gives LENGTH_LONG.
      final int length = duration > 0 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
      // An existing toast is updated in place, so consecutive calls drive a single Toast object.
      if (toast != null) {
        toast.setDuration(length);
        toast.setText(message);
      } else {
        toast = Toast.makeText(
                context,
                message,
                length
        );
      }

      // Duration counts seconds here: 3 becomes a 3000 ms countdown ticking every 1000 ms.
      // A duration of 0 starts no countdown and leaves the platform short length.
      toastTimer = new CountDownTimer(Long.valueOf(duration) * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }
        @Override
        public void onFinish() {
          // Clearing the field makes the next call create a fresh toast with makeText.
          toast.cancel();
          toast = null;
        }
      };

      if (styled) {
        // A toast with no view gets a TextView with id android.R.id.message, so that the lookup
        // below finds a text view to colour.
        if (toast.getView() == null) {
          final TextView view = new TextView(context);
          view.setId(android.R.id.message);
          view.setText(message);
          toast.setView(view);
        }
        final TextView toastText = toast.getView().findViewById(android.R.id.message);
        // Both colours are strings from the design service, parsed by Color.parseColor, which
        // throws IllegalArgumentException for a value it cannot parse.
        toastText.setTextColor(Color.parseColor(designService.getTextColor()));
        toast.getView().setBackgroundColor(Color.parseColor(designService.getBackgroundColor()));
      }
      toast.show();
      // The countdown starts only for a positive duration, and its onFinish cancels the toast.
      if (duration > 0) {
        toastTimer.start();
      }

      // The promise resolves right after show and does not wait for the toast to disappear.
      return MapResponse.resolved(new ToastResponse());
    }
}
