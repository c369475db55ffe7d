/*
 * Keeps a queue of incoming notifications, ordered by the priority comparator, and shows only the
 * head item through the presenter together with the count of the items behind it. Payloads are
 * checked against an optional type filter from the configuration before they are queued. The hub
 * passes itself to the presenter as the handler, so button results come back to resolved, which
 * removes the item, refreshes the display and forwards the result to the handler given at enqueue.
 * Every change to the list and every refresh happens while holding the list's own lock.
 */
package ch.clx.map.notificationhub;

import ch.clx.map.configuration.IConfigurationProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.nativeloader.NativeUtils;

class NotificationHub implements INotificationHub, INotificationHandler {

    /**
     * The list itself is the lock object, so sorting, searching and iterating stay consistent with
     * adds and removes from other threads.
     */
    private final List<NotificationItem> notifications = Collections.synchronizedList(new ArrayList<>());
    private final NotificationPriorityComparator comparator;
    private final NotificationContract.INotificationPresenter presenter;
    private final INotificationViewModelFactory viewModelFactory;
    private final IConfigurationProvider configurationProvider;

    public NotificationHub(NotificationPriorityComparator comparator, NotificationContract.INotificationPresenter presenter, INotificationViewModelFactory viewModelFactory, IConfigurationProvider configurationProvider){
        this.comparator = comparator;
        this.presenter = presenter;
        this.viewModelFactory = viewModelFactory;
        this.configurationProvider = configurationProvider;
    }

    @Override
    public void enqueue(NotificationPayload payload, INotificationHandler notificationHandler) {
        synchronized (notifications){
            if(shouldBeDisplayed(payload)) {
                notifications.add(new NotificationItem(payload, notificationHandler));
                // Sorting after every add keeps the highest-priority item at index 0, which is the
                // one update shows.
                Collections.sort(notifications, (lhs, rhs) -> comparator.compare(lhs.payload, rhs.payload));
                // Refreshing inside the lock means the presenter always gets the head and count
                // from the same list state.
                update();
            }
        }
    }

    /**
     * With no filter configured every payload is accepted. With a filter, a payload without a type
     * is rejected, and a type matches by its string value: a filter of {"PushAlert"} admits only
     * PUSH_ALERT.
     */
    public boolean shouldBeDisplayed(NotificationPayload payload) {
        NotificationsFilter notificationsFilter = configurationProvider.getOptional(NativeUtils.nativeLookup(857), NotificationsFilter.class);
        if(notificationsFilter == null) {
            return true;
        }
        if(payload.getType() == null) {
            return false;
        }
        for (String type : notificationsFilter.types) {
            if (type.equals(payload.getType().getValue())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void dequeue(String id) {
        synchronized (notifications){
            NotificationItem item = findById(id);
            // An unknown id gives a null item, remove returns false, and the display is left
            // untouched.
            if(notifications.remove(item)) {
                update();
            }
        }
    }

    @Override
    public void resolved(NotificationAction result, String notificationId) {
        synchronized (notifications){
            NotificationItem item = findById(notificationId);
            // A result for an id that is no longer queued, for example one already dequeued, is
            // ignored.
            if(item == null) {
                return;
            }
            if(result == NotificationAction.DISMISS_ALL){
                removePendingNotifications();
            } else {
                notifications.remove(item);
                update();
                // NEXT only advances the queue, so the item's own handler is not told about it.
                if (result != NotificationAction.NEXT) {
                    item.notificationHandler.resolved(result, notificationId);
                }
            }
        }
    }

    private NotificationItem findById(String id) {
        for (NotificationItem item : notifications) {
            if(item.payload.getId().equals(id)) {
                return item;
            }
        }
        return null;
    }

    private void removePendingNotifications() {
        // The lock is already held when called from resolved. Java monitors are reentrant, so
        // taking it again does not block.
        synchronized (notifications) {
            boolean removed = false;
            Iterator<NotificationItem> i = notifications.iterator();
            while (i.hasNext()) {
                NotificationItem item = i.next();
                if (isPendingNotification(item)) {
                    i.remove();
                    removed = true;
                }
            }
            if (removed) {
                update();
            }
        }
    }

    /**
     * Items with zero or one choice count as pending, which is the same rule the view model
     * factory uses to offer DISMISS_ALL. Items with two or more choices stay queued.
     */
    private boolean isPendingNotification(NotificationItem item) {
        return item.payload.getChoices().size() <= 1;
    }

    private void update() {
        if(notifications.isEmpty()){
            presenter.dismiss();
        } else {
            NotificationItem item = notifications.get(0);
            // The second argument counts the items behind the head: with three queued, the view
            // model gets 2.
            NotificationViewModel viewModel = viewModelFactory.create(item.payload, notifications.size() - 1);
            presenter.present(viewModel, this);
        }
    }

    /**
     * Pairs a payload with the handler that should receive its result.
     */
    private class NotificationItem {
        NotificationPayload payload;
        INotificationHandler notificationHandler;

        NotificationItem(NotificationPayload payload, INotificationHandler notificationHandler){
            this.payload = payload;
            this.notificationHandler = notificationHandler;
        }
    }

    /**
     * Filled from configuration. Entries are compared against NotificationType values, not enum
     * names.
     */
    private  class NotificationsFilter {
        String[] types;
    }

}
