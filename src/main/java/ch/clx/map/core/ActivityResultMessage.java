package ch.clx.map.core;

import android.app.Activity;
import android.content.Intent;

import ch.clx.map.messaging.BroadcastMessage;

import app.nativeloader.NativeUtils;

/**
 * Message containing the activity, data and result code passed in the activities onActivityResult method.
 */
public class ActivityResultMessage extends BroadcastMessage {

    /**
     * Fields marked transient are skipped by Gson, so only the two codes are serialized.
     */
    public static final String TAG = "ActivityResultMessage";

    public final int resultCode;
    public final int requestCode;
    public final transient Intent data;
    public final transient Activity activity;

    /**
     * Creates an activity result message.
     */
    public ActivityResultMessage(final int requestCode, final int resultCode, final Intent data, final Activity activity) {
        // The message name comes from the native lookup, not from TAG.
        super(NativeUtils.nativeLookup(1119));

        this.resultCode = resultCode;
        this.requestCode = requestCode;
        this.data = data;
        this.activity = activity;
    }
}
