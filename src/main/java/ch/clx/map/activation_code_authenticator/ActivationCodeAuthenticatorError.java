package ch.clx.map.activation_code_authenticator;

import ch.clx.map.core.IMapError;

/**
 * The two reasons a code dialog can end without a code.
 */
public enum  ActivationCodeAuthenticatorError implements IMapError {
    /**
     * If the dialog is canceled directly
     */
    CANCELED,

    /**
     * If the dialog is canceled because the resend button was pressed
     */
    RESEND,

}
