/*
 * Each default method only calls SdkLog.log with 4 and a message naming the event and the
 * implementing class. An implementation therefore overrides just the events it handles. Overloads
 * share one name in the message, so a log line for onAppMultifactor or onValue does not show which
 * payload type arrived.
 */
package com.fensatia.sdk.internal;

/**
 * The events of the gateway's binary event protocol (BinaryEventDispatcher dispatches them), besides the JSON
 * messages of ResponseListener. One overload per event or payload type; an event a listener does
 * not take is logged as not handled.
 */
public interface SuccessListener extends ResponseListener {
    default void onAppMultifactor(getUserResponse getuserresponse) {
        unhandledEvent("onAppMultifactor");
    }

    default void onAppMultifactor(RegistrationStateEvent removelistener) {
        unhandledEvent("onAppMultifactor");
    }

    default void onAppMultifactor(setClipToPadding setcliptopadding) {
        unhandledEvent("onAppMultifactor");
    }

    default void onAppMultifactor(setConnectionListener setconnectionlistener) {
        unhandledEvent("onAppMultifactor");
    }

    default void onAppMultifactor(setRegisterListener setregisterlistener) {
        unhandledEvent("onAppMultifactor");
    }

    default void onAuth() {
        unhandledEvent("onAuth");
    }

    default void onButtons() {
        unhandledEvent("onButtons");
    }

    default void onCategory() {
        unhandledEvent("onCategory");
    }

    default void onChallenge() {
        unhandledEvent("onChallenge");
    }

    /**
     * The payload-free onChallenge and this overload are separate methods. Overriding one leaves
     * the other still logging as unhandled.
     */
    default void onChallenge(get getVar) {
        unhandledEvent("onChallenge");
    }

    default void onId() {
        unhandledEvent("onId");
    }

    default void onSize(CallToActionSpec getminsize) {
        unhandledEvent("onSize");
    }

    default void onText() {
        unhandledEvent("onText");
    }

    default void onTitle() {
        unhandledEvent("onTitle");
    }

    default void onValue(getCameraDistance getcameradistance) {
        unhandledEvent("onValue");
    }

    default void onValue(getConstraints getconstraints) {
        unhandledEvent("onValue");
    }

    default void onValue(getMaxSize getmaxsize) {
        unhandledEvent("onValue");
    }

    default void onValue(getPushConfigService getpushconfigservice) {
        unhandledEvent("onValue");
    }

    default void onValue(OtpTokenData initiatecalltoaction) {
        unhandledEvent("onValue");
    }

    default void onValues() {
        unhandledEvent("onValues");
    }

    default void onValues(Transakt transakt) {
        unhandledEvent("onValues");
    }

    default void onValues(getLogger getlogger) {
        unhandledEvent("onValues");
    }

    default void onValues(getPushMessageService getpushmessageservice) {
        unhandledEvent("onValues");
    }

    default void onValues(getServiceForOfflineAuth getserviceforofflineauth) {
        unhandledEvent("onValues");
    }

    default void onValues(init initVar) {
        unhandledEvent("onValues");
    }

    /**
     * The name comes from getClass(), so it is the concrete listener class, not SuccessListener.
     * Example: a class Foo that does not override onAuth logs "Event onAuth not handled by Foo".
     */
    private void unhandledEvent(String name) {
        SdkLog.log(4, "Event " + name + " not handled by " + getClass().getSimpleName());
    }
}
