/*
 * Declares the app's secure-channel contract: connecting and disconnecting, trust tokens,
 * certificates, one-time passwords, authentication answers, push message handling, listeners and
 * user notifications. Asynchronous results come back as MapPromise values, while getEmCertId and
 * isRegistered answer directly.
 */
package ch.clx.map.transakt;

import ch.clx.map.core.MapPromise;
import ch.clx.map.messaging.EmptyResponse;

import com.fensatia.sdk.Auth;
import com.fensatia.sdk.Otp;
import com.fensatia.sdk.listener.AuthListener;
import com.fensatia.sdk.usernotifications.UserNotification;
import com.fensatia.sdk.usernotifications.UserNotificationSyncListener;

import java.util.List;
import java.util.Map;

public interface ISecureChannel {
    MapPromise<String> getAuthToken();

    String getEmCertId();
    MapPromise<String> getCertificate();
    MapPromise<Auth> sendAuthAnswer(Auth auth);
    boolean isRegistered();
    MapPromise<Otp> generateOtp();
    MapPromise<EmptyResponse> onMessageReceived(Map<String, String> message);
    MapPromise<EmptyResponse> connect();
    void disconnect();
    void addListener(AuthListener authListener);
    void addListener(UserNotificationSyncListener listener);
    MapPromise<List<UserNotification>> getUserNotifications();
}
