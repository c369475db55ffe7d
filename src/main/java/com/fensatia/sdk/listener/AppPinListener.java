/*
 * Receives PIN requests for enrolment, given the PIN constraints, and for authentication, given
 * PIN properties, each with a callback to answer.
 */
package com.fensatia.sdk.listener;

import com.fensatia.sdk.PinConstraints;
import com.fensatia.sdk.PinProperties;
import com.fensatia.sdk.callback.AppPinCallback;

public interface AppPinListener {

    void onEnrolment(PinConstraints constraints, AppPinCallback callback);

    void onAuthenticate(PinProperties properties, AppPinCallback callback);

}
