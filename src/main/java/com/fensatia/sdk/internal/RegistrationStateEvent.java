package com.fensatia.sdk.internal;

/**
 * Event 12718 of the binary event protocol: the state it reports ("registered") and its flag.
 */
public final class RegistrationStateEvent {
    public String values;
    public boolean getChallenge;
}
