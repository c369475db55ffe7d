package com.fensatia.sdk;

import java.util.Set;

import com.fensatia.sdk.callback.AuthAnswerCallback;
import com.fensatia.sdk.callback.ConnectCallback;
import com.fensatia.sdk.callback.OtpCallback;
import com.fensatia.sdk.callstoaction.CallToAction;
import com.fensatia.sdk.callstoaction.CallToActionSyncListener;
import com.fensatia.sdk.callstoaction.DeferrableAuthListener;
import com.fensatia.sdk.callstoaction.InitiateCallToActionCallback;
import com.fensatia.sdk.listener.AppMultifactorListener;
import com.fensatia.sdk.listener.AppPinListener;
import com.fensatia.sdk.listener.AuthListener;
import com.fensatia.sdk.listener.ConnectionListener;
import com.fensatia.sdk.listener.FingerprintListener;
import com.fensatia.sdk.listener.LocationPermissionListener;
import com.fensatia.sdk.listener.OfflineAppPinListener;
import com.fensatia.sdk.listener.TDataListener;
import com.fensatia.sdk.push.PushMessageService;
import com.fensatia.sdk.push.config.PushConfigService;
import com.fensatia.sdk.usernotifications.UserNotificationSyncListener;

/**
 * The SDK's entry point (TransaktSDK.init / TransaktSDK.get). The add/remove methods return this
 * instance so that calls can be chained.
 */
public interface Transakt {
	void connect();
	void connect(ConnectCallback connectCallback);
	void disconnect();
	boolean isConnected();
	ConnectionContext getConnectionContext();
	Service getService(String forServiceId);
	Service getServiceForOfflineAuth(String otpAuthUri) throws InvalidQrCodeException;
	Set<Service> getRegisteredServices();
	Transakt addListener(ConnectionListener connectionListener);
	Transakt removeListener(ConnectionListener connectionListener);
	Transakt addListener(AuthListener authListener);
	Transakt removeListener(AuthListener authListener);
	Transakt addListener(TDataListener tdataListener);
	Transakt removeListener(TDataListener tdataListener);
	Transakt addListener(AppPinListener appPinListener);
	Transakt removeListener(AppPinListener appPinListener);
	Transakt addListener(OfflineAppPinListener offlineAppPinListener);
	Transakt removeListener(OfflineAppPinListener offlineAppPinListener);
	Transakt addListener(FingerprintListener fingerprintListener);
	Transakt removeListener(FingerprintListener fingerprintListener);
	Transakt addListener(AppMultifactorListener appMultifactorListener);
	Transakt removeListener(AppMultifactorListener appMultifactorListener);
	Transakt addListener(CallToActionSyncListener callToActionSyncListener);
	Transakt removeListener(CallToActionSyncListener callToActionSyncListener);
	Transakt addListener(DeferrableAuthListener deferrableAuthListener);
	Transakt removeListener(DeferrableAuthListener deferrableAuthListener);
	Transakt addListener(UserNotificationSyncListener userNotificationListener);
	Transakt removeListener(UserNotificationSyncListener userNotificationListener);
	Transakt addListener(LocationPermissionListener locationPermissionListener);
	Transakt removeListener(LocationPermissionListener locationPermissionListener);
	void sendAuthAnswer(Auth auth, AuthAnswerCallback callback);
	void processOfflineAuthAnswer(Auth auth, OtpCallback callback);
	void initiateCallToAction(CallToAction callToAction, InitiateCallToActionCallback callback);
	PushMessageService getPushMessageService();
	PushConfigService getPushConfigService();
}
