/*
 * Declares the callback that receives each text edit with its view.
 */
package com.meltatec.client.android.sdk.features.collectors.elements

import android.view.View

interface TextChangeDelegate {
    fun onTextChanged(view: View?, text: CharSequence, start: Int, before: Int, count: Int)
}
