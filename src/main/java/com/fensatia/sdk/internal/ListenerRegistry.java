package com.fensatia.sdk.internal;

import com.fensatia.sdk.listener.AppPinListener;
import com.fensatia.sdk.listener.NotifyListener;
import com.fensatia.sdk.listener.OtpListener;
import com.fensatia.sdk.listener.RegisterListener;
import com.fensatia.sdk.listener.TDataListener;

/**
 * The app's listeners, one group per kind. Each group dispatches an event to all of its
 * listeners; the register, notify and OTP listeners are single.
 */
public class ListenerRegistry {
    public final ConnectionListenerDispatcher connectionListeners = new ConnectionListenerDispatcher();
    public final AuthListeners authListeners = new AuthListeners();
    public final TDataBroadcaster tDataListeners = new TDataBroadcaster();
    public final ListenerList<AppPinListener> appPinListeners = new ListenerList<>();
    public final OfflineAppPinMultiListener offlineAppPinListeners = new OfflineAppPinMultiListener();
    public final FingerprintListenerDispatcher fingerprintListeners = new FingerprintListenerDispatcher();
    public final AppMultifactorListeners appMultifactorListeners = new AppMultifactorListeners();
    public final CallToActionListenerDispatcher callToActionSyncListeners = new CallToActionListenerDispatcher();
    public final DeferrableAuthDispatcher deferrableAuthListeners = new DeferrableAuthDispatcher();
    public final UserNotificationSyncDispatcher userNotificationSyncListeners = new UserNotificationSyncDispatcher();
    public final LocationPermissionDispatcher locationPermissionListeners = new LocationPermissionDispatcher();
    public RegisterListener registerListener;
    public NotifyListener notifyListener;
    public OtpListener otpListener;

    /**
     * The TData listeners as one listener.
     */
    public final TDataListener tDataListener = tDataListeners;

    /**
     * A listener of values, as a ValueListenerRegistry adds it.
     */
    public interface ValueListener {
    }

    /**
     * A listener of categories, as a ValueListenerRegistry adds it.
     */
    public interface CategoryListener {
    }

    /**
     * What one data collector reported: its data and the status of the collection.
     */
    public static final class Entry implements ListenerMessage.AppMultifactor {
        public java.util.Map<String, String> attributes;
        public ResultStatus logger;
    }
}
