/*
 * Produces a Resolution from a Validator and a ValidationStore.
 */
package com.fensatia.sdk.internal;

public interface Resolver {
    Resolution resolve(Validator validator, ValidationStore validationStore);
}
