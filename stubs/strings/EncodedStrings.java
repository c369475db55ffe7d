/*
 * Stand-in for a reader of the native string table: the token of NativeUtils.nativeLookup.
 */
package strings;

import app.nativeloader.NativeUtils;

public final class EncodedStrings {

    private EncodedStrings() {
    }

    public static String decode(int index) {
        return NativeUtils.nativeLookup(index);
    }
}
