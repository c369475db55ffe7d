package com.fensatia.sdk.callstoaction;

import java.util.List;

/**
 * The call to action service.
 */
public interface CallToActionService {

    /**
     * Mark a single Call To Action as read.
     *
     * @param callToAction the Call To Action to be marked as read.
     */
    void markAsRead(CallToAction callToAction);

    /**
     * Mark a single Call To Action as unread.
     *
     * @param callToAction the Call To Action to be marked as unread.
     */
    void markAsUnread(CallToAction callToAction);

    /**
     * Mark all the provided Calls To Action as read.
     *
     * @param callsToAction the Calls To Action to be marked as read.
     */
    void markAllAsRead(List<CallToAction> callsToAction);

    /**
     * Mark all the provided Calls To Action as unread.
     *
     * @param callsToAction the Calls To Action to be marked as unread.
     */
    void markAllAsUnread(List<CallToAction> callsToAction);

    /**
     * @return the Calls To Action.
     */
    List<CallToAction> getCallsToAction();

    /**
     * @return the sync state for the service, which will be one of {@link CallToActionSyncState#SYNCED},
     * {@link CallToActionSyncState#SYNCING} or {@link CallToActionSyncState#ERROR}
     */
    CallToActionSyncState getSyncState();
}
