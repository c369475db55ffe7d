package com.fensatia.sdk.internal;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import app.nativeloader.u;

/** 
 * A network monitor that can listen for network change events.
 */
public final class NetworkMonitor implements NetworkStateProvider {

    /**
     * Built once and shared by every receiver this class registers. The action string is resolved
     * when the class loads.
     */
    private static final IntentFilter CONNECTIVITY_FILTER = new IntentFilter(

        u.a(207)
    );

    private final Context context;
    private final ConnectivityManager connectivityManager;
    private final AirplaneModeCheck airplaneModeCheck;

    /** 
     * Creates an instance with the given context.
     * 
     * @param context application context
     */
    public NetworkMonitor(Context context) {
        this.context = context;
        // This may be null if the service is unavailable; isNetworkAvailable then reports false
        // instead of throwing.
        this.connectivityManager = (ConnectivityManager) context.getSystemService(
            
            Context.CONNECTIVITY_SERVICE
        );
        // Settings.Global exists from API 17, where the airplane mode value is read. Older
        // releases read it from Settings.System.
        if (Build.VERSION.SDK_INT >= 17) { //JELLY_BEAN_MR1
            airplaneModeCheck = new GlobalAirplaneModeCheck(context.getContentResolver());
        }
        else {
            airplaneModeCheck = new SettingsAirplaneModeCheck(context.getContentResolver());
        }
    }

    @Override
    public void registerListener(Listener listener) {
        // Each call registers a separate receiver, so a listener passed twice is notified twice
        // per broadcast.
        BroadcastReceiver receiver = new ConnectivityReceiver(listener);
        context.registerReceiver(
            receiver,
            CONNECTIVITY_FILTER
        );
    }

    @Override
    public boolean isNetworkAvailable() {
        if (connectivityManager != null) {
            // A non-null active network counts as available even if it is not yet connected.
            // Otherwise Wi-Fi and mobile are checked one by one.
            return hasActiveNetwork() ? true : isWifiOrMobileConnected();
        }
        else {
            return false;
        }
    }

    /** 
     * Checks whether the device has an active network.
     * 
     * @return true if the device has an active network
     */
    @SuppressWarnings("deprecation")
    private boolean hasActiveNetwork() {
        return connectivityManager.getActiveNetworkInfo() != null;
    }

    /** 
     * Checks whether the device is connected to WiFi or a mobile network.
     * 
     * @return true if the device is connected to WiFi or a mobile network
     */
    @SuppressWarnings("deprecation")
    private boolean isWifiOrMobileConnected() {
        NetworkInfo networkInfo;
        NetworkInfo mobileInfo;
        // Either lookup may return null if the device lacks that network type, hence the null
        // checks below.
        networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Connecting counts as connected, so this can report true before traffic can flow.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;
        }
        else if (mobileInfo != null && mobileInfo.isConnectedOrConnecting()) {
            return true;
        }
        else {
            return false;
        }
    }

    static interface AirplaneModeCheck {

        /** 
         * Checks whether airplane mode is enabled.
         * 
         * @return true if airplane mode is enabled
         */
        boolean isAirplaneModeOn();
    }

    @SuppressWarnings("deprecation")
    static final class SettingsAirplaneModeCheck implements AirplaneModeCheck {

        private final ContentResolver resolver;

        /** 
         * Creates an instance with the given content resolver.
         * 
         * @param resolver content resolver instance
         */
        SettingsAirplaneModeCheck(ContentResolver resolver) {
            this.resolver = resolver;
        }

        @Override
        public boolean isAirplaneModeOn() {
            // A missing setting defaults to 0, which reads as off.
            return Settings.System.getInt(
                resolver,
                u.a(550),
                0
                
            ) != 0;
        }
    }

    static final class GlobalAirplaneModeCheck implements AirplaneModeCheck {

        private final ContentResolver resolver;

        /** 
         * Creates an instance with the given content resolver.
         * 
         * @param resolver content resolver instance
         */
        GlobalAirplaneModeCheck(ContentResolver resolver) {
            this.resolver = resolver;
        }

        @Override
        public boolean isAirplaneModeOn() {
            return Settings.Global.getInt(
                resolver,
                u.a(1512),
                0
                
            ) != 0;
        }
    }

    /**
     * Not static: it reads the enclosing monitor's airplane mode check and network state when a
     * broadcast arrives.
     */
    final class ConnectivityReceiver extends BroadcastReceiver {

        private final Listener listener;

        /** 
         * Creates an instance with the given network change listener.
         * 
         * @param listener network change listener
         */
        ConnectivityReceiver(Listener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Null intents, null actions and any other action are ignored. Both values passed on
            // are read fresh at receive time, not taken from the intent.
            if (intent != null && intent.getAction() != null && intent.getAction().equals(

                u.a(1630)
            ))
                listener.onNetworkChanged(
                    airplaneModeCheck.isAirplaneModeOn(),
                    isNetworkAvailable()
                );
        }
    }
}
