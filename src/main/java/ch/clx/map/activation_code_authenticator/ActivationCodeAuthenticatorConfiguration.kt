/*
 * Carries one integer setting, the minimum activation code length, as an immutable value.
 */
package ch.clx.map.activation_code_authenticator

data class ActivationCodeAuthenticatorConfiguration(
    val minActivationCodeLength: Int
)
