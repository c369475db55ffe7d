package ch.clx.map.notification;

import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * The data of a push message, carried in a launch intent as a bundle under
 * {@link NotificationModule#EXTRA_PUSH_MESSAGE_BUNDLE}.
 */
public class PushMessage {

    private final Map<String, String> data;

    public PushMessage(Map<String, String> data) {
        this.data = data;
    }

    /**
     * The data as a bundle, one string entry per key.
     */
    public Bundle getPushBundle() {
        final Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        return bundle;
    }

    /**
     * Reads the push message bundle from an intent.
     * @return the push message, or null if the intent carries no push message bundle
     */
    static PushMessage fromIntent(Intent intent) {
        final Bundle bundle = intent.getBundleExtra(NotificationModule.EXTRA_PUSH_MESSAGE_BUNDLE);
        if (bundle == null) {
            return null;
        }
        final Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            data.put(key, bundle.getString(key));
        }
        return new PushMessage(data);
    }

    @Override
    public String toString() {
        return "PushMessage {data = " + data + '}';
    }
}
