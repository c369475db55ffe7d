package com.fensatia.sdk.internal;

import android.content.Context;

/**
 * Additional check: an installed app that patches or moves other apps with root rights.
 */
final class FirstAdditionalCheck extends PackagePresenceCheck {
    FirstAdditionalCheck(Context context) {
        super(context, "com.koushikdutta.rommanager", "com.dimonvideo.luckypatcher", "com.chelpus.lackypatch",
                "com.ramdroid.appquarantine");
    }
}
