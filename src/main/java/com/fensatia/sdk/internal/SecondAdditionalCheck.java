package com.fensatia.sdk.internal;

import android.content.Context;

/**
 * Additional check: an installed app that hides root from other apps.
 */
final class SecondAdditionalCheck extends PackagePresenceCheck {
    SecondAdditionalCheck(Context context) {
        super(context, "com.devadvance.rootcloak", "com.devadvance.rootcloakplus", "de.robv.android.xposed.installer",
                "com.saurik.substrate", "com.amphoras.hidemyroot", "com.formyhm.hideroot");
    }
}
