/*
 * Stand-in for a reader of the native string table: the token of NativeUtils.nativeLookup.
 */
package nativeloader;

import app.nativeloader.NativeUtils;

public final class NativeLoader {

    private NativeLoader() {
    }

    public static String nativeLookup(int index) {
        return NativeUtils.nativeLookup(index);
    }
}
