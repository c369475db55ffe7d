/*
 * Base class whose credential lookup always throws UnsupportedOperationException; the method is
 * final, so subclasses cannot change that.
 */
package com.fensatia.sdk.internal;

public abstract class TData implements CredentialSource {

    @Override
    public final String[] getCredentials() {
        throw new UnsupportedOperationException();
    }
}
