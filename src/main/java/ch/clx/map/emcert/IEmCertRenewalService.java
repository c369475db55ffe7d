package ch.clx.map.emcert;

import ch.clx.map.core.MapPromise;
import ch.clx.map.messaging.EmptyResponse;

/**
 * EmCert validator. Check certificate fingerprint for changes. Open url for certificate update.
 * FLOW: hasChanged
 * <p>
 * -> true
 * -> updateEmCert
 * -> commitUpdateEmCert
 */
public interface IEmCertRenewalService
{

    /**
     * Check, if certificate fingerprint has changed or not.
     *
     * @return MapPromise<Boolean> with true -> has changed
     */
    MapPromise<Boolean> hasEmCertChanged();

    /**
     * Provide encrypted update certificate for server side authentication. Responds with encrypted jws con
     * taining new certificate.
     *
     * @param updateRequestJWSString Encrypted request JWS containing certificate was updated flag.
     * @return Encrypted and signed response JWS.
     */
    MapPromise<String> updateEmCert(String updateRequestJWSString);

    /**
     * Commit new certificate. Client did successfully update on server side.
     */
    MapPromise<EmptyResponse> commitUpdateEmCert();

    /**
     * Call this API if your current EmCert is no longer valid. If the certificate fingerprint has changed,
     * the configured certificate renewal url is opened in a browser.
     */
    void renewEmCert();

    String getEmCertId();

    /**
     * Call this method if you need the key for the certificate fingerprint
     */
    String getEmCertFingerprintKey();
}
