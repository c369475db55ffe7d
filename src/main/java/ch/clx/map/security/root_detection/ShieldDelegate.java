/*
 * Connects shield events to IRootFeedback by registering itself with ShieldRegistrar in its
 * constructor. On the first ROOT_CHECK event it calls handleRoot if the event's threshold is
 * enabled, and handleNotRooted otherwise. Any later ROOT_CHECK events and all other event types
 * are ignored.
 */
package ch.clx.map.security.root_detection;

import android.app.Application;

import app.nativeloader.ConfigKeys2;
import nativeloader.ShieldEvent;
import nativeloader.ShieldListener;
import nativeloader.ShieldRegistrar;
import app.nativeloader.ThresholdConfig;

public class ShieldDelegate implements ShieldListener {

  /**
   * One-shot guard, so the feedback, and with it the bootstrap continuation, is triggered at most
   * once.
   */
  private boolean isRootCheckHandled = false;
  private final IRootFeedback rootFeedback;


  public ShieldDelegate(Application context, IRootFeedback rootFeedback) {
    ShieldRegistrar.register(context, this);
    this.rootFeedback = rootFeedback;
  }

  @Override
  public void onEvent(ShieldEvent shieldEvent) {
    // Only the first root check result is handled.
    if (shieldEvent.getType() == ConfigKeys2.ROOT_CHECK && !isRootCheckHandled) {
      isRootCheckHandled = true;
      // The event is read as a ThresholdConfig, and an enabled threshold counts as a rooted
      // device.
      if (((ThresholdConfig) shieldEvent).isThresholdEnabled()) {
        rootFeedback.handleRoot();
      } else {
        rootFeedback.handleNotRooted();
      }
    }
  }
}
