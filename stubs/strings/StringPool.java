/*
 * Stand-in for a reader of the native string table: the token of NativeUtils.nativeLookup.
 */
package strings;

import app.nativeloader.NativeUtils;

public final class StringPool {

    private StringPool() {
    }

    public static String get(int index) {
        return NativeUtils.nativeLookup(index);
    }
}
