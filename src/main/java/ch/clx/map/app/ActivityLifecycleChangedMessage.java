package ch.clx.map.app;

import android.app.Activity;

import ch.clx.map.messaging.BroadcastMessage;

/**
 * Broadcast on every activity callback. activity is the current activity after the change (null
 * when none is current); previousActivity is the one it replaced, or null when the current
 * activity did not change. Both are transient, so only the lifecycle value is serialized.
 */
public class ActivityLifecycleChangedMessage extends BroadcastMessage {

    public static final String TAG = "ActivityLifecycleChangedMessage";

    public final transient Activity activity;
    public final transient Activity previousActivity;
    public final ActivityLifecycleEnum activityLifecycleEnum;

    public ActivityLifecycleChangedMessage(Activity activity, Activity previousActivity,
                                           ActivityLifecycleEnum activityLifecycleEnum) {
        super(TAG);
        this.activity = activity;
        this.previousActivity = previousActivity;
        this.activityLifecycleEnum = activityLifecycleEnum;
    }
}
