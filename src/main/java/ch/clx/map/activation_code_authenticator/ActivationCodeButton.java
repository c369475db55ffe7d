package ch.clx.map.activation_code_authenticator;

/**
 * Buttons the presenter reacts to through onButtonPressed.
 */
enum ActivationCodeButton {
    SUBMIT,
    CANCEL,
}
