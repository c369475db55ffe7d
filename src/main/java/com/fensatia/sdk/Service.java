package com.fensatia.sdk;

import com.fensatia.sdk.attestation.AttestationService;
import com.fensatia.sdk.callback.CertificatePinnerCallback;
import com.fensatia.sdk.callback.OtpCallback;
import com.fensatia.sdk.callback.SecureDataCallback;
import com.fensatia.sdk.callback.SignupCallback;
import com.fensatia.sdk.callback.TDataCallback;
import com.fensatia.sdk.callback.TrustTokenCallback;
import com.fensatia.sdk.callstoaction.CallToActionServiceCallback;
import com.fensatia.sdk.usernotifications.UserNotificationServiceCallback;

/**
 * One service of the gateway, named by its service id. Results arrive through the callbacks.
 */
public interface Service {
	public String getServiceId();
	public String getName();
	public EmCert getEmCert();
	public boolean isRegistered();
	public void signup(Signup signup, SignupCallback callback);
	public void sendTData(TData tData, TDataCallback callback);
	public void getOtp(OtpCallback callback);
	public void getTrustToken(TrustTokenCallback callback);
	public void getTrustToken(String scope, TrustTokenCallback callback);
	public void getCertificatePinner(CertificatePinnerCallback callback);
	public void getSecureData(SecureDataCallback callback);
	public void getCallToActionService(CallToActionServiceCallback callback);
	public void getUserNotificationService(UserNotificationServiceCallback callback);
	public AttestationService getAttestationService();
}
