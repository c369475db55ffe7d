package ch.clx.map.push_tan_authenticator;

import ch.clx.map.core.MapPromise;
import ch.clx.map.messaging.EmptyResponse;

/**
 * Shows a one-time password to the user on demand.
 */
public interface IOTPDialogService {

    /***
     * Generates an OTP and shows it on the UI.
     *
     * @return A Promise resolving as soon as the OTP is shown
     */
    MapPromise<EmptyResponse> generateOTP();
}
