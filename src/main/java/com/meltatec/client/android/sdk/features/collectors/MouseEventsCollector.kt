/*
 * Declares the mouse-event stream for the EventFeature base: its config key, the mouse_events
 * group and the mouseEvents name. Buffering and collection are all inherited from EventFeature,
 * and nothing is overridden here.
 */
package com.meltatec.client.android.sdk.features.collectors

import com.meltatec.client.android.sdk.data.JsonBuffer
import com.meltatec.client.android.sdk.features.ConfigKeys
import com.meltatec.client.android.sdk.features.EventFeature
import com.meltatec.client.android.sdk.features.FeatureDataBuilder

class MouseEventsCollector(
    buffer: JsonBuffer,
    builder: FeatureDataBuilder
) : EventFeature(buffer,builder){
    override val configKey: ConfigKeys
        get() = ConfigKeys.enableMouseEventsFeature
    override val group: String
        get() = "mouse_events"
    override val name: String
        get() = "mouseEvents"
}
