/*
 * Describes a toast that is short and unstyled by default. Its superclass receives u.a(1471).
 */
package ch.clx.map.dialogs

import android.widget.Toast
import app.nativeloader.u

data class ToastMessage(val duration: Int = Toast.LENGTH_SHORT, val styled: Boolean = false) : DialogMessage<ToastResponse>(u.a(1471)) {
    companion object {
        const val TAG = "ToastMessage"
    }
}
