package com.meltatec.client.android.sdk.features.collectors

/**
 * Key records (FeatureDataBuilder.buildKeyEvent); their collector is not part of this client.
 */
class KeyEventsCollector {

    enum class KeyEventType {
        KEY_DOWN,
        KEY_UP
    }

    enum class KeyLocationType {
        STANDARD,
        LEFT,
        RIGHT,
        NUMPAD
    }
}
