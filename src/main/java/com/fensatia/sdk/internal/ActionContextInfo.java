package com.fensatia.sdk.internal;

/**
 * A call to action with the session text it is answered in.
 */
final class ActionContextInfo {
    final String text;
    final CallToActionType type;

    ActionContextInfo(String text, CallToActionType type) {
        this.text = text;
        this.type = type;
    }
}
