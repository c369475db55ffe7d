package ch.clx.map.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import ch.clx.map.messaging.IMessenger;

/**
 * Follows the application's activities: the last created, started or resumed one is current until
 * it stops or is destroyed. Each callback is broadcast as an ActivityLifecycleChangedMessage; the
 * first start and the last stop are broadcast as an AppLifecycleChangedMessage.
 */
public class ActivityProvider implements IActivityProvider, Application.ActivityLifecycleCallbacks {

    private final IMessenger messenger;
    private Activity currentActivity;
    private int startedActivities;

    public ActivityProvider(Application application, IMessenger messenger) {
        this.messenger = messenger;
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public Activity getActivity() {
        return currentActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        changed(activity, ActivityLifecycleEnum.CREATED);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        changed(activity, ActivityLifecycleEnum.STARTED);
        if (startedActivities++ == 0) {
            messenger.send(new AppLifecycleChangedMessage(AppLifecycleEnum.FOREGROUND));
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        changed(activity, ActivityLifecycleEnum.RESUMED);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        changed(currentActivity, ActivityLifecycleEnum.PAUSED);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        changed(currentActivity == activity ? null : currentActivity, ActivityLifecycleEnum.STOPPED);
        if (--startedActivities == 0) {
            messenger.send(new AppLifecycleChangedMessage(AppLifecycleEnum.BACKGROUND));
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        changed(currentActivity == activity ? null : currentActivity, ActivityLifecycleEnum.DESTROYED);
    }

    private void changed(Activity current, ActivityLifecycleEnum lifecycle) {
        final Activity previous = currentActivity;
        currentActivity = current;
        messenger.send(new ActivityLifecycleChangedMessage(current, previous == current ? null : previous, lifecycle));
    }
}
