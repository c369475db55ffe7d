package ch.clx.map.pushtan.notification

/**
 * An auth's title and text once INotificationDecryptor has decrypted them.
 */
class NotificationDecryptedPayload(val title: String, val text: String)
