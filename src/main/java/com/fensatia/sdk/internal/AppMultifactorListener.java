package com.fensatia.sdk.internal;

/**
 * Told when the user selects one of an auth's buttons.
 */
public interface AppMultifactorListener {
    void onSelected(com.fensatia.sdk.Button button);
}
