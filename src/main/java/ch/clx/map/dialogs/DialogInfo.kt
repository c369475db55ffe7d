/*
 * Describes a dialog, where the negative label and all three listeners may be left null.
 * @JvmOverloads lets Java callers omit those trailing arguments.
 */
package ch.clx.map.dialogs

import android.content.DialogInterface

data class DialogInfo @JvmOverloads constructor(
    val buttons: DialogButtons,
    val title: String,
    val message: String,
    val positiveButton: String,
    val negativeButton: String? = null,
    val onAccept: DialogInterface.OnClickListener? = null,
    val onDecline: DialogInterface.OnClickListener? = null,
    val onCancel: DialogInterface.OnCancelListener? = null,
)
