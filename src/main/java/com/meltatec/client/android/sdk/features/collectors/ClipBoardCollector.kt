package com.meltatec.client.android.sdk.features.collectors

/**
 * Clipboard records (FeatureDataBuilder.buildClipboard); their collector is not part of this
 * client.
 */
class ClipBoardCollector {

    enum class ClipEventType {
        COPY,
        CUT,
        PASTE
    }
}
