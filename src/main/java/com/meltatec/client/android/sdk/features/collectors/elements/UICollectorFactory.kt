/*
 * Creates one UIDataCollector per view. Each collector pairs the per-call view, resources and
 * buffer with the builder and utils that every collector from this factory shares.
 */
package com.meltatec.client.android.sdk.features.collectors.elements

import android.content.res.Resources
import android.view.View

import com.meltatec.client.android.sdk.core.Utils
import com.meltatec.client.android.sdk.data.JsonBuffer
import com.meltatec.client.android.sdk.features.FeatureDataBuilder

class UICollectorFactory(private val builder:FeatureDataBuilder, private val utils: Utils) {
    fun getCollector(view: View,resources: Resources,buffer: JsonBuffer): UIDataCollector {
        return UIDataCollector(view, resources, buffer,builder,utils)
    }
}
