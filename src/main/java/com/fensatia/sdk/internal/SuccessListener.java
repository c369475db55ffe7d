package com.fensatia.sdk.internal;

/**
 * The events of the gateway's binary event protocol (setPayload dispatches them), besides the JSON
 * messages of ResponseListener. One overload per event or payload type. None has a default, so
 * implementations must handle every one.
 */
public interface SuccessListener extends ResponseListener {
    void onAppMultifactor(getUserResponse getuserresponse);

    void onAppMultifactor(removeListener removelistener);

    void onAppMultifactor(setClipToPadding setcliptopadding);

    void onAppMultifactor(setConnectionListener setconnectionlistener);

    void onAppMultifactor(setRegisterListener setregisterlistener);

    void onAuth();

    void onButtons();

    void onCategory();

    void onChallenge();

    void onChallenge(get getVar);

    void onId();

    void onSize(CallToActionSpec getminsize);

    void onText();

    void onTitle();

    void onValue(getCameraDistance getcameradistance);

    void onValue(getConstraints getconstraints);

    void onValue(getMaxSize getmaxsize);

    void onValue(getPushConfigService getpushconfigservice);

    void onValue(OtpTokenData initiatecalltoaction);

    void onValues();

    void onValues(Transakt transakt);

    void onValues(getLogger getlogger);

    void onValues(getPushMessageService getpushmessageservice);

    void onValues(getServiceForOfflineAuth getserviceforofflineauth);

    void onValues(init initVar);
}
