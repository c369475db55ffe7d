package com.fensatia.sdk.internal;

import app.nativeloader.NativeUtils;

class NativeLoader {

    private static int seed;
    private static int flag;

    // loads the native library when the class is initialized
    static {
        flag = 1;
        // A failed load throws UnsatisfiedLinkError, and later uses of this class then fail with
        // NoClassDefFoundError.
        System.loadLibrary(NativeUtils.nativeLookup(2105));
        int current = NativeLoader.seed;
        int i = ((current | 0x29) << 1) - (current ^ 0x29);
        flag = i % 128;
        int i1 = i % 2;
    }
}
