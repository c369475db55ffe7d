/*
 * Turns a root-check outcome into one of three reactions: continue app startup, show a blocking
 * dialog first, or end the process. The choice follows the configured rooted-device behavior.
 * handleNotRooted and the LOG case continue startup at once. INFORM_USER continues only after the
 * dialog is dismissed, and SHUTDOWN exits the process after it is dismissed. All dialog work and
 * every startup continuation go through the dispatcher, never straight from the caller.
 */
package ch.clx.map.security.root_detection;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import ch.clx.map.app.IActivityProvider;
import ch.clx.map.app.MapBase;
import ch.clx.map.core.IDispatcher;
import ch.clx.map.hardening.IHardeningSettings;
import ch.clx.map.logging.ILogger;
import ch.clx.map.service.IPluginProvider;
import ch.clx.map.service.PluginLocator;

import selrinix.map.core.R;

import app.nativeloader.NativeUtils;

public class RootFeedback implements IRootFeedback {

  protected final IPluginProvider provider = PluginLocator.getInstance();
  private final IActivityProvider activityProvider;
  private final IDispatcher dispatcher;
  private final ILogger logger;
  private final IHardeningSettings hardeningSettings;

  public RootFeedback(
          IActivityProvider activityProvider,
          IDispatcher dispatcher,
          ILogger logger,
          IHardeningSettings hardeningSettings) {
    this.activityProvider = activityProvider;
    this.dispatcher = dispatcher;
    this.logger = logger;
    this.hardeningSettings = hardeningSettings;
  }

  @Override
  public void handleRoot() {
    // The OK button only dismisses the dialog; the dismiss listener picked in each case below then
    // decides between continuing and exiting.
    DialogInterface.OnClickListener onClickListener = (dialog, which) -> {
      dialog.dismiss();
    };
    switch (hardeningSettings.getRootedDeviceBehavior()) {
      case LOG:
        logger.logWarning("Device is rooted. Settings are set to Log - start application anyway.");
        continueBootstrap();
        break;
      case INFORM_USER:
        logger.logWarning("Device is rooted. Settings are set to Inform.");

        // Startup waits here until the user closes the dialog, because continueBootstrap runs only
        // from this listener.
        DialogInterface.OnDismissListener dismissListener = dialog -> {
          continueBootstrap();
        };

        notify(R.string.root_alert_title, R.string.root_alert_message,
                onClickListener, dismissListener, false);
        break;
      case SHUTDOWN:
        logger.logError(NativeUtils.nativeLookup(1633));
        // Passes exit as true, so with no activity available the process exits without showing
        // anything.
        notify(R.string.root_alert_title, R.string.root_alert_message,
                onClickListener, dialog -> System.exit(0), true);
        break;
    }
  }

  @Override
  public void handleNotRooted() {
    continueBootstrap();
  }

  private void continueBootstrap() {
    // MapBase continues its bootstrap through the dispatcher, not synchronously on the thread that
    // reported the root result.
    dispatcher.invoke(() -> {
      MapBase.getInstance().continueBootstrap();
    });
  }

  private void notify(
          final int title,
          final int message,
          final DialogInterface.OnClickListener onClickListener,
          final DialogInterface.OnDismissListener onDismissListener,
          final boolean exit
  ) {
    // The activity is fetched inside the dispatched block, so it is the one current when the block
    // runs, not when notify was called.
    dispatcher.invoke(() -> {
      Activity activity = activityProvider.getActivity();
      if (activity != null) {
        showNotification(
                activity,
                title,
                message,
                onClickListener,
                onDismissListener
        );
      } else {
        // With no activity the dismiss listener never fires, so only the exit flag decides:
        // SHUTDOWN exits, INFORM_USER continues bootstrap without the dialog.
        if (exit) {
          System.exit(0);
        } else {
          continueBootstrap();
        }
      }
    });
  }

  private void showNotification(final Context context,
                                final int title,
                                final int message,
                                final DialogInterface.OnClickListener onClickListener,
                                final DialogInterface.OnDismissListener onDismissListener) {
    // The dialog is not cancelable, so back presses and outside taps do not close it; only the OK
    // button dismisses it and so triggers the dismiss listener.
    new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.root_button_ok, onClickListener)
            .setOnDismissListener(onDismissListener)
            .setCancelable(false)
            .show();
  }
}
