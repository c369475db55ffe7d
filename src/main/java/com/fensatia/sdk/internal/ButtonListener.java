package com.fensatia.sdk.internal;

/**
 * Notified with the Button the user pressed.
 */
interface ButtonListener {

    void onButtonPressed(com.fensatia.sdk.Button button);
}
