/*
 * Adapts the SDK's callback API to MapPromise results for the rest of the app. The constructor
 * loads the TransaktConfiguration whose service id selects the SDK service used by most calls. It
 * also initialises the SDK, routes SDK logs and connection events to the app logger, subscribes to
 * service-authentication updates and starts registering the push token. Each asynchronous method
 * creates a MapResponse, settles it from the SDK callback by mapping SDK errors to TransaktError
 * values, and returns its promise. A successful connect publishes the em-certificate id as
 * service-authentication data, and a disconnect while an activity is shown triggers a reconnect.
 */
package ch.clx.map.transakt;

import android.app.Application;
import android.util.Base64;

import ch.clx.map.app.IActivityProvider;
import ch.clx.map.configuration.IConfigurationProvider;
import ch.clx.map.core.MapPromise;
import ch.clx.map.core.MapResponse;
import ch.clx.map.logging.ILogger;
import ch.clx.map.messaging.EmptyResponse;
import ch.clx.map.notification.INotificationService;
import ch.clx.map.service_authentication.IServiceAuthentication;
import ch.clx.map.service_authentication.IServiceAuthenticationData;
import ch.clx.map.service_authentication.IServiceAuthenticationListener;

import com.fensatia.sdk.Auth;
import com.fensatia.sdk.ConnectionContext;
import com.fensatia.sdk.EmCert;
import com.fensatia.sdk.Logger;
import com.fensatia.sdk.Otp;
import com.fensatia.sdk.Service;
import com.fensatia.sdk.TransaktSDK;
import com.fensatia.sdk.TrustToken;
import com.fensatia.sdk.callback.AuthAnswerCallback;
import com.fensatia.sdk.callback.ConnectCallback;
import com.fensatia.sdk.callback.OtpCallback;
import com.fensatia.sdk.callback.TrustTokenCallback;
import com.fensatia.sdk.listener.AuthListener;
import com.fensatia.sdk.listener.ConnectionListener;
import com.fensatia.sdk.push.PushMessage;
import com.fensatia.sdk.push.PushMessageServiceCallback;
import com.fensatia.sdk.push.PushMessageServiceResult;
import com.fensatia.sdk.push.PushMessageType;
import com.fensatia.sdk.push.config.PushConfigService;
import com.fensatia.sdk.push.config.PushConfigType;
import com.fensatia.sdk.usernotifications.UserNotification;
import com.fensatia.sdk.usernotifications.UserNotificationService;
import com.fensatia.sdk.usernotifications.UserNotificationServiceCallback;
import com.fensatia.sdk.usernotifications.UserNotificationSyncListener;

import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.List;
import java.util.Map;

import app.nativeloader.NativeUtils;

class SecureChannel implements ISecureChannel, IServiceAuthenticationListener {

    private final TransaktSDK sdk;
    private final ILogger logger;
    private final INotificationService notificationService;
    private final IActivityProvider activityProvider;
    private final TransaktConfiguration configuration;
    private final IServiceAuthentication serviceAuthentication;

    public SecureChannel(
            Application app,
            IActivityProvider activityProvider,
            IConfigurationProvider configurationProvider,
            INotificationService notificationService,
            ILogger logger,
            IServiceAuthentication serviceAuthentication) {
        this.activityProvider = activityProvider;
        this.notificationService = notificationService;
        this.logger = logger;
        this.serviceAuthentication = serviceAuthentication;
        // The configuration key comes from the native lookup; the loaded configuration supplies
        // the service id that getService uses.
        String key = NativeUtils.nativeLookup(281);
        this.configuration = configurationProvider.get(key, TransaktConfiguration.class);

        // sdk is assigned here, so the listener registration and refreshToken, which reaches the
        // SDK push config, have to come after this line.
        this.sdk = TransaktSDK.init(app);
        TransaktSDK.setLogger(new GlobalLogger());
        sdk.addListener(new TransaktConnectionListener());
        // Registering lets serviceDidUpdate forward later FCM-provider updates into the SDK push
        // config.
        this.serviceAuthentication.registerListener(this);
        refreshToken();
    }

    /**
     * Resolves with the token string of the configured service's trust token; any SDK error is
     * logged and becomes TOKEN_NOT_AVAILABLE.
     */
    public MapPromise<String> getAuthToken() {
        MapResponse<String> response = new MapResponse<>();
        getService().getTrustToken(new TrustTokenCallback() {
            @Override
            public void onSuccess(Service service, TrustToken trustToken) {
                response.resolve(trustToken.getToken());
            }

            @Override
            public void onError(Service service, com.fensatia.sdk.Error error) {
                String lookup854 = NativeUtils.nativeLookup(854);
                logger.logError(lookup854 + error.toString());
                response.reject(TransaktError.TOKEN_NOT_AVAILABLE);
            }
        });
        return response.promise();
    }

    @Override
    public String getEmCertId() {
        return getService().getEmCert().getEmCertId();
    }

    @Override
    public MapPromise<String> getCertificate() {
        EmCert emCert = getService().getEmCert();
        logger.logDebug("emCertID: " + emCert.getEmCertId());

        // Only the first certificate of the chain is used, taken in its encoded form and
        // Base64-encoded without line breaks. An empty chain or an encoding failure both reject
        // with INVALID_CERTIFICATE, and the returned promise is already settled.
        List<Certificate> certificateList = emCert.getCertificateChain();
        if (certificateList.isEmpty()) {
            logger.logError("Failed to extract em-certificate.");

            return MapResponse.rejected(TransaktError.INVALID_CERTIFICATE);
        } else {
            Certificate certificate = certificateList.get(0);
            try {
                String certificateBase64 = Base64.encodeToString(certificate.getEncoded(), Base64.NO_WRAP);

                return MapResponse.resolved(certificateBase64);
            } catch (CertificateEncodingException ex) {
                logger.logError("emCert certificate encoding exception: ", ex);

                return MapResponse.rejected(TransaktError.INVALID_CERTIFICATE);
            }
        }
    }

    public MapPromise<Auth> sendAuthAnswer(Auth auth) {
        MapResponse<Auth> response = new MapResponse<>();

        sdk.sendAuthAnswer(auth, new AuthAnswerCallback() {
            @Override
            public void onSuccess(Service service, Auth auth) {
                logger.logDebug("sendAuthAnswer - onSuccess: " + auth.getId());
                response.resolve(auth);
            }

            @Override
            public void onError(Service service, com.fensatia.sdk.Error error, Auth auth) {
                String lookup846 = NativeUtils.nativeLookup(846);
                logger.logError(lookup846 + error.toString() + " , authId: " + auth.getId());
                // Only the no-button-selected error counts as a user cancel; every other error
                // becomes AUTH_INVALID.
                if (error == com.fensatia.sdk.Error.AUTH_NO_BUTTON_SELECTED) {
                    response.reject(TransaktError.CANCELLED_BY_USER);
                } else {
                    response.reject(TransaktError.AUTH_INVALID);
                }
            }
        });

        return response.promise();
    }

    @Override
    public boolean isRegistered() {
        return getService().isRegistered();
    }

    @Override
    public MapPromise<Otp> generateOtp() {
        MapResponse<Otp> response = new MapResponse<>();

        getService().getOtp(new OtpCallback() {
            @Override
            public void onSuccess(Service service, Otp otp) {
                response.resolve(otp);
            }

            @Override
            public void onError(Service service, com.fensatia.sdk.Error error) {
                // The SDK error is not passed on; every failure maps to OTP_SERVICE_NOT_AVAILABLE.
                response.reject(TransaktError.OTP_SERVICE_NOT_AVAILABLE);
            }
        });

        return response.promise();
    }

    public MapPromise<EmptyResponse> onMessageReceived(Map<String, String> message) {
        MapResponse<EmptyResponse> response = new MapResponse<>();

        // The raw message map is wrapped into a PushMessage for the SDK push handler. The promise
        // resolves only when the handled result has type AUTH, and errors reject with
        // UNRECOGNIZED_PUSH_MESSAGE.
        sdk.getPushMessageService().handle(new PushMessage(message), new PushMessageServiceCallback() {
            @Override
            public void onSuccess(PushMessageServiceResult result) {
                if (result.getType() == PushMessageType.AUTH) {
                    response.resolve(new EmptyResponse());
                }
            }

            @Override
            public void onError(com.fensatia.sdk.Error error) {
                response.reject(TransaktError.UNRECOGNIZED_PUSH_MESSAGE);
            }
        });

        return response.promise();
    }

    public MapPromise<EmptyResponse> connect() {
        MapResponse<EmptyResponse> connectResponse = new MapResponse<>();

        // When the SDK is already connected, the promise resolves immediately without a second SDK
        // connect, so the repeated calls made on activity changes return at once.
        if (sdk.isConnected()) {
            connectResponse.resolve(new EmptyResponse());
            return connectResponse.promise();
        }

        sdk.connect(new ConnectCallback() {
            @Override
            public void onSuccess() {
                // The caller's promise resolves before the certificate is checked. Only if
                // getCertificate succeeds is the em-certificate id handed to service
                // authentication as TransaktEmCertId.
                connectResponse.resolve(new EmptyResponse());

                getCertificate().then(cert -> {
                    serviceAuthentication.setAuthenticationData(new TransaktEmCertId(getEmCertId()));
                });
            }

            @Override
            public void onError(com.fensatia.sdk.Error error) {
                String lookup864 = NativeUtils.nativeLookup(864);
                logger.logWarning(lookup864 + error.toString());
                // A connect failure is logged as a warning and rejects with SDK_DISCONNECTED.
                connectResponse.reject(TransaktError.SDK_DISCONNECTED);
            }
        });
        return connectResponse.promise();
    }

    public void disconnect() {
        this.sdk.disconnect();
    }

    /**
     * Registers an AuthListener with the TransaktSDK.
     */
    public void addListener(AuthListener listener) {
        this.sdk.addListener(listener);
    }

    @Override
    public void addListener(UserNotificationSyncListener listener) {
        this.sdk.addListener(listener);
    }

    @Override
    public MapPromise<List<UserNotification>> getUserNotifications() {
        MapResponse<List<UserNotification>> response = new MapResponse<>();

        // Resolves with the list the SDK user-notification service returns at that moment;
        // failures map to USER_NOTIFICATION_ERROR.
        getService().getUserNotificationService(new UserNotificationServiceCallback() {
            @Override
            public void onSuccess(Service service, UserNotificationService userNotificationService) {
                response.resolve(userNotificationService.getUserNotifications());
            }

            @Override
            public void onError(Service service, com.fensatia.sdk.Error error) {
                response.reject(TransaktError.USER_NOTIFICATION_ERROR);
            }
        });

        return response.promise();
    }

    void registerPushToken(String deviceToken) {
        setTransaktSDKFcmToken(deviceToken);
    }

    /**
     * Fetches the device token from the notification service and writes it into the SDK push
     * config; a failure is only logged.
     */
    private void refreshToken() {
        this.notificationService.getDeviceToken().then(deviceToken -> {
            logger.logDebug("Register push token, sending token to Transakt " + deviceToken);
            registerPushToken(deviceToken);
        }).fail(e -> {
            logger.logError("Firebase not initialized");
        });
    }

    /**
     * Looks the service up by the configured id on every call instead of caching it.
     */
    private Service getService() {
        return this.sdk.getService(this.configuration.getServiceId());
    }

    @Override
    public void serviceDidUpdate(IServiceAuthenticationData data) {
        // Only updates whose provider is "FCM" change the push token; updates from any other
        // provider are ignored.
        if (data.getServiceProvider().equals("FCM")) {
            setTransaktSDKFcmToken(data.getStringRepresentation());
        }
    }

    private void setTransaktSDKFcmToken(String deviceToken) {
        PushConfigService pushConfigService = sdk.getPushConfigService();

        // Starts from the SDK's current push config, sets Firebase Cloud Messaging as its type
        // with the given token and the notification service's sender id, and writes it back.
        pushConfigService.updatePushConfig(pushConfigService.getPushConfig()
                .setPushConfigType(PushConfigType.FIREBASE_CLOUD_MESSAGING)
                .setToken(deviceToken)
                .setSenderId(notificationService.getGcmSenderId()));
    }

    /**
     * Forwards every SDK log line to the app logger at debug level; the priority argument is not
     * used.
     */
    private class GlobalLogger implements Logger {
        @Override
        public void write(int priority, String msg) {
            logger.logDebug(msg);
        }

        @Override
        public boolean isDebug() {
            return true;
        }
    }

    /**
     * onDisconnected reconnects only while the activity provider reports a current activity. With
     * no activity the channel stays down until connect is called again.
     */
    private class TransaktConnectionListener implements ConnectionListener {
        @Override
        public void onConnected(ConnectionContext context) {
            String lookup1029 = NativeUtils.nativeLookup(1029);
            logger.logDebug(lookup1029 + context.getEvent() + ", action = " + context.getAction());
        }

        @Override
        public void onDisconnected(ConnectionContext context) {
            logger.logDebug("Transakt onDisconnected: " + context.getEvent() + ", action = " + context.getAction());

            if (activityProvider.getActivity() != null) {
                connect();
            }
        }
    }
}
