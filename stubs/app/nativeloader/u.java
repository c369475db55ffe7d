/*
 * Stand-in for a reader of the native string table: the token of NativeUtils.nativeLookup.
 */
package app.nativeloader;

public final class u {

    private u() {
    }

    public static String a(int index) {
        return NativeUtils.nativeLookup(index);
    }
}
