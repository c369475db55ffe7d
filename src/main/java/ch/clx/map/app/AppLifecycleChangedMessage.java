package ch.clx.map.app;

import ch.clx.map.messaging.BroadcastMessage;

/**
 * Broadcast when the first activity starts (FOREGROUND) and when the last one stops (BACKGROUND).
 */
public class AppLifecycleChangedMessage extends BroadcastMessage {

    public static final String TAG = "AppLifecycleChangedMessage";

    public final AppLifecycleEnum appLifecycleEnum;

    public AppLifecycleChangedMessage(AppLifecycleEnum appLifecycleEnum) {
        super(TAG);
        this.appLifecycleEnum = appLifecycleEnum;
    }
}
