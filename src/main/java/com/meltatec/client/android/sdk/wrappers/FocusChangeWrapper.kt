package com.meltatec.client.android.sdk.wrappers

import android.view.View
import com.meltatec.client.android.sdk.features.collectors.elements.FocusChange

/**
 * A view's focus listener that tells the collector first, then the view's own listener.
 */
class FocusChangeWrapper(
    private val focus: FocusChange,
    private val focusChange: View.OnFocusChangeListener?
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        focus.onFocusChange(view, hasFocus)
        focusChange?.onFocusChange(view, hasFocus)
    }
}
