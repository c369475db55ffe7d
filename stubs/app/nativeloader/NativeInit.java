/*
 * Stand-in for the native library's set-up. The library is not in the repository and the string
 * table stand-in needs no set-up, so both entry points do nothing.
 */
package app.nativeloader;

public final class NativeInit {

    private NativeInit() {
    }

    public static void init() {
    }

    public static void initialize() {
    }
}
