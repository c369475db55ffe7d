/*
 * Requests an activation code as a string promise, given the earlier status and a pin-hiding flag.
 */
package ch.clx.map.activation_code_authenticator;

import ch.clx.map.core.MapPromise;

public interface IActivationCodeDialogService {
    MapPromise<String> askForActivationCode(ActivationCodeStatus activationCodeStatus, boolean hidePinEntry);
}
