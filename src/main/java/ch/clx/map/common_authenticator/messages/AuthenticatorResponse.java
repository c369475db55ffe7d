/*
 * Response holding one JWT string, set once by the constructor and final afterwards.
 */
package ch.clx.map.common_authenticator.messages;

import ch.clx.map.messaging.ResponseBase;

public class AuthenticatorResponse extends ResponseBase {
    public final String jwt;

    public AuthenticatorResponse(String jwt) {
        this.jwt = jwt;
    }
}
