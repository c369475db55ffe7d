package com.fensatia.sdk.internal;

import app.nativeloader.NativeUtils;

public final class setRotationX {
    private static int AppMultifactor;
    private static int getText = 1;
    public final String values;
    public final String valueOf;
    public final byte[] getAuthId;
    public final setScaleX getChallenge;

    public setRotationX(String str, byte[] bArr, setScaleX parts) {
        this.valueOf = str;
        this.getAuthId = bArr;
        this.getChallenge = parts;
        // Writes the five fields joined by dots, each encoded through setTransitionName with
        // argument 10. The first part uses the platform default charset.
        this.values = String.format("%s.%s.%s.%s.%s", setTransitionName.AppMultifactor(str.getBytes(), 10), setTransitionName.AppMultifactor(bArr, 10), setTransitionName.AppMultifactor(parts.getAuthId, 10), setTransitionName.AppMultifactor(parts.AppMultifactor, 10), setTransitionName.AppMultifactor(parts.getChallenge, 10));
    }

    /**
     * Parses a five-part compact string. Any other part count raises getPivotX, and a part that
     * fails to decode raises getScaleX.
     */
    public setRotationX(String str) throws getPivotX, getScaleX {
        this.values = str;
        // String.split drops trailing empty parts, so an input ending in empty parts counts fewer
        // than five and is rejected.
        String[] split = str.split(NativeUtils.nativeLookup(1775));
        if (split.length == 5) {
            try {
                // Decodes the first part with the platform default charset, matching the encoding
                // constructor.
                this.valueOf = new String(values(split[0]));
                this.getAuthId = values(split[1]);
                byte[] values2 = values(split[2]);
                byte[] values3 = values(split[3]);
                byte[] values4 = values(split[4]);
                this.getChallenge = new setScaleX(values2, values3, values4);
            } catch (IllegalArgumentException e) {
                throw new getScaleX();
            }
        } else {
            throw new getPivotX("JWE must have 5 parts, " + split.length + " found");
        }
    }

    private static byte[] values(String str) {
        getText = (AppMultifactor + 17) % 128;
        byte[] authId = setTransitionName.getAuthId(str, 10);
        int i = AppMultifactor + 9;
        getText = i % 128;
        if (i % 2 == 0) {
            int length = ((java.lang.Object[]) null).length;
        }
        return authId;
    }
}
