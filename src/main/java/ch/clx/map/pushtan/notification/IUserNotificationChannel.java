/*
 * Empty interface that declares no methods and only serves as a type.
 */
package ch.clx.map.pushtan.notification;

public interface IUserNotificationChannel {
}
