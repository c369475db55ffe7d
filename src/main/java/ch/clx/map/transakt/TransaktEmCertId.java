/*
 * Carries an em-certificate id as service-authentication data, using the same string as both raw
 * data and string form. The provider name it reports is read from the native lookup on each call.
 */
package ch.clx.map.transakt;

import ch.clx.map.service_authentication.IServiceAuthenticationData;

import app.nativeloader.NativeUtils;

public class TransaktEmCertId implements IServiceAuthenticationData {

    public static final String PROVIDER = "FENSATIA";

    private final Object data;
    private final String stringRepresentation;

    public TransaktEmCertId(String data) {
        this.data = data;
        this.stringRepresentation = data;
    }

    @Override
    public Object getData() {
        return this.data;
    }

    @Override
    public String getStringRepresentation() {
        return this.stringRepresentation;
    }

    @Override
    public String getServiceProvider() {
        return NativeUtils.nativeLookup(993);
    }
}
