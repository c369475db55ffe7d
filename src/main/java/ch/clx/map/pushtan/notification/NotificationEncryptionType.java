package ch.clx.map.pushtan.notification;

/**
 * getEncryptionType upgrades NONE to DEVICE when symKey and iv exist.
 */
public enum NotificationEncryptionType {
    NONE,
    DEVICE,
    BINDING
}
