/*
 * Stand-in for a reader of the native string table: the token of NativeUtils.nativeLookup.
 */
package strings;

import app.nativeloader.NativeUtils;

public final class LocaleManager {

    private LocaleManager() {
    }

    public static String nativeLookup(int index) {
        return NativeUtils.nativeLookup(index);
    }
}
