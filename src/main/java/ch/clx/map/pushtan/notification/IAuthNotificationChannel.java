/*
 * Empty interface with no methods, implemented by AuthNotificationChannel.
 */
package ch.clx.map.pushtan.notification;

public interface IAuthNotificationChannel {
}
