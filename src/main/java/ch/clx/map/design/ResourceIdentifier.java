/*
 * Resolves resource names to numeric IDs in the calling app's own package, lower-casing each name
 * first so mixed-case input matches resource names.
 */
package ch.clx.map.design;

import android.content.Context;
import android.content.res.Resources;

import java.util.Locale;

import app.nativeloader.NativeUtils;

public class ResourceIdentifier implements IResourceIdentifier {

    @Override
    public int getDrawableIdentifier(Context context, String name) {
        // Resources.getIdentifier also returns 0 when nothing is found, so a null name looks the
        // same as an unknown one.
        if (name == null) {
            return 0;
        }

        Resources resources = context.getResources();
        // Locale.ROOT keeps the lower-casing independent of the device locale.
        name = name.toLowerCase(Locale.ROOT);
        String packageName = context.getPackageName();
        return resources.getIdentifier(name, NativeUtils.nativeLookup(652), packageName);
    }

    @Override
    public int getRawIdentifier(Context context, String name) {
        if (name == null) {
            return 0;
        }

        Resources resources = context.getResources();
        name = name.toLowerCase(Locale.ROOT);
        String packageName = context.getPackageName();
        return resources.getIdentifier(name, "raw", packageName);
    }

}
