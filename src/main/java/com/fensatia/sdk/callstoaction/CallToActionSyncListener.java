package com.fensatia.sdk.callstoaction;

import com.fensatia.sdk.Service;

import java.util.List;

/**
 * onUpdate passes newly added items in full, but the other affected items only by id, so callers
 * must resolve those ids themselves.
 */
public interface CallToActionSyncListener {
    /**
     * @param service The applicable {@code Service}
     */
    void onStart(Service service);

    /**
     * @param service The applicable {@code Service}
     * @param callsToActions The list of {@code CallToAction} objects
     */
    void onComplete(Service service, List<CallToAction> callsToActions);

    /**
     * @param service The applicable {@code Service}
     * @param error The {@code Error}
     */
    void onError(Service service, com.fensatia.sdk.Error error);

    /**
     * @param service The applicable {@code Service}
     */
    void onUpdate(Service service, List<CallToAction> added, List<String> callsToActionIds);
}
