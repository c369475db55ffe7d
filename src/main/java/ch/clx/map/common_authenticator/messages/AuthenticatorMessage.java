/*
 * Request message carrying a JWT string; the request is answered with an AuthenticatorResponse.
 */
package ch.clx.map.common_authenticator.messages;

import ch.clx.map.messaging.RequestMessage;

public class AuthenticatorMessage extends RequestMessage<AuthenticatorResponse> {
    public final String jwt;

    public AuthenticatorMessage(String tag, String jwt) {
        super(tag);
        this.jwt = jwt;
    }
}
