package com.meltatec.client.android.sdk.features.collectors.elements

/**
 * Element event records (FeatureDataBuilder.buildElementEvent, ElementEventData); their collector
 * is not part of this client.
 */
class ElementEventsCollector {

    enum class ElementEventType {
        FOCUS,
        BLUR,
        TEXT_CHANGE
    }
}
