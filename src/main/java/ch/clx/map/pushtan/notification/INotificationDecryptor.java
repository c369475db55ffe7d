/*
 * Contract for decrypting a notification's title and text asynchronously, and for classifying its
 * encryption from the extras map.
 */
package ch.clx.map.pushtan.notification;

import ch.clx.map.core.MapPromise;

import java.util.Map;

public interface INotificationDecryptor {
    MapPromise<NotificationDecryptedPayload> decrypt(String title, String text, Map<String, String> extras);
    NotificationEncryptionType getEncryptionType(Map<String, String> extras);
}
