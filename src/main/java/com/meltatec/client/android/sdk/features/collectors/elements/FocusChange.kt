package com.meltatec.client.android.sdk.features.collectors.elements

import android.view.View

/**
 * Receives the focus changes of an element (through FocusChangeWrapper).
 */
interface FocusChange {

    fun onFocusChange(view: View, hasFocus: Boolean)
}
