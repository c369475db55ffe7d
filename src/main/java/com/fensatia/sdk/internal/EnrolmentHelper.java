/*
 * Maps each CallToActionType ordinal to a switch case number; only AUTH maps to 1, and every other
 * type stays 0.
 */
package com.fensatia.sdk.internal;

import com.fensatia.sdk.callstoaction.CallToActionType;

public final class EnrolmentHelper {
    public static final int[] $SwitchMap$com$fensatia$sdk$callstoaction$CallToActionType = new int[CallToActionType.values().length];

    static {
        $SwitchMap$com$fensatia$sdk$callstoaction$CallToActionType[CallToActionType.AUTH.ordinal()] = 1;
    }
}
