/*
 * Stand-in for the app's native string table (its library is not in the repository). Every
 * reader of that table comes here: it answers a stable, distinct, opaque token per index, the
 * same token for the same index everywhere, and decodes nothing.
 */
package app.nativeloader;

public final class NativeUtils {

    private NativeUtils() {
    }

    public static String nativeLookup(int index) {
        return "h" + index;
    }

    public static String getString(int index) {
        return nativeLookup(index);
    }
}
