/*
 * Queues notification payloads with their handlers and removes a queued one by id.
 */
package ch.clx.map.notificationhub;

public interface INotificationHub {
    void enqueue(NotificationPayload payload, INotificationHandler notificcationHandler);
    void dequeue(String id);
}
