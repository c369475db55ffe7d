package com.meltatec.client.android.sdk.features.collectors.ui

import android.view.View

/**
 * Attached by ElementsCollector to every view it finds.
 */
interface ViewObserver {

    fun attach(view: View)
}
