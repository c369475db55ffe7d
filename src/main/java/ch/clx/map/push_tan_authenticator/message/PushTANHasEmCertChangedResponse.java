/*
 * Response that carries one nullable Boolean flag, hasChanged, set in the constructor and held in
 * a public, non-final field.
 */
package ch.clx.map.push_tan_authenticator.message;

import ch.clx.map.messaging.ResponseBase;

public class PushTANHasEmCertChangedResponse extends ResponseBase {
    public Boolean hasChanged;

    public PushTANHasEmCertChangedResponse(Boolean hasChanged) {
        this.hasChanged = hasChanged;
    }
}
