/*
 * Handler that returns null for a response the validator matches and passes any other response to
 * the inherited handle.
 */
package com.fensatia.sdk.internal;

import java.util.Vector;

public class AttestationRequest extends InvalidQrCodeException {

    Validator validator;

    public AttestationRequest(Validator validator) {
        super(validator);
        this.validator = validator;
    }

    @Override
    public java.lang.Object handle(java.lang.Object attestation_response) {

        // The cast requires a Vector, so any other non-null type throws ClassCastException before
        // the validator runs.
        if (validator.matches((Vector) attestation_response)) {
            return null;
        }

        return super.handle(attestation_response);
    }
}
