/*
 * Adapts a TextWatcher to TextChangeDelegate, forwarding only onTextChanged. The watched view is
 * held through a weak reference, so the delegate may receive null once the view has been
 * collected.
 */
package com.meltatec.client.android.sdk.features.collectors.elements

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import java.lang.ref.WeakReference

class TextListenerWrapper(view: View, private val delegate: TextChangeDelegate) : TextWatcher {
    private val textView = WeakReference(view)

    override fun afterTextChanged(s: Editable) {}

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        delegate.onTextChanged(textView.get(), s, start, before, count)
    }
}
