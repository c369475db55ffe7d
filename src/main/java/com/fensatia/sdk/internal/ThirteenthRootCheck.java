package com.fensatia.sdk.internal;

import android.content.Context;

/**
 * Root check: an installed root management app.
 */
final class ThirteenthRootCheck extends PackagePresenceCheck {
    ThirteenthRootCheck(Context context) {
        super(context, "com.noshufou.android.su", "eu.chainfire.supersu", "com.koushikdutta.superuser",
                "com.thirdparty.superuser", "com.yellowes.su", "com.topjohnwu.magisk", "com.kingroot.kinguser",
                "com.kingo.root");
    }
}
