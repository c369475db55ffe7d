/*
 * Carries a notification's encryption type, symmetric key and IV; by default the type is NONE and
 * both values are null.
 */
package ch.clx.map.pushtan.notification

import app.nativeloader.u

data class NotificationEncryption(
    val encType: NotificationEncryptionType? = NotificationEncryptionType.NONE,
    val symKey: String? = null,
    val iv: String? = null,
) {
    override fun toString() = u.a(980) + encType + ", symKey=" + symKey + ", iv=" + iv + ")"
}
