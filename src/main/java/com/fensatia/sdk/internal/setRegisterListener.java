package com.fensatia.sdk.internal;

public final class setRegisterListener {
    /**
     * Filled from element 2 of the code-12693 vector in BinaryEventDispatcher.
     */
    public String getChallenge;
    public String values;
}
