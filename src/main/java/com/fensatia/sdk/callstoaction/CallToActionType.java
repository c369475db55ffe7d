package com.fensatia.sdk.callstoaction;

/**
 * What a call to action asks for.
 */
public enum CallToActionType {
    AUTH,
    APP_PIN
}
