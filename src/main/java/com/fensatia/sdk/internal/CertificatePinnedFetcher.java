/*
 * Sends POST payloads over HTTPS through a socket factory whose trust store holds only the
 * certificates given to the constructor. The constructor builds that factory once and keeps it in
 * a final field. Each send call opens a new connection, attaches the factory and hands the
 * connection to the inherited post method.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import app.nativeloader.NativeUtils;

public final class CertificatePinnedFetcher extends HttpPostBase {
    public CertificatePinnedFetcher(List<X509Certificate> certs, UserAgentProvider config) {
        super(config);

        socketFactory = buildSocketFactory(certs);
    }

    private final SSLSocketFactory socketFactory;

    @Override
    public final byte[] send(String url, byte[] payload) throws IOException {
        HttpsURLConnection con = (HttpsURLConnection) new URL("https://" + url).openConnection();
        con.setSSLSocketFactory(socketFactory);
        return post(con, payload);
    }

    // Trusts only the given certificates
    private static SSLSocketFactory buildSocketFactory(List<X509Certificate> list) {
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream and null password gives an empty store, which must be
            // loaded before setCertificateEntry can add entries.
            trustStore.load(null, null);
            for (int i = 0; i < list.size(); i++) {
                // Each alias is a fixed looked-up prefix plus the list index, so aliases stay
                // distinct even when the same certificate appears twice.
                trustStore.setCertificateEntry(NativeUtils.nativeLookup(536) + i, list.get(i));
            }

            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trustStore);

            SSLContext sslCtx = SSLContext.getInstance("TLS");
            // Null key managers means no client certificate is offered; a null SecureRandom leaves
            // the choice of randomness to the provider.
            sslCtx.init(null, tmf.getTrustManagers(), null);

            return sslCtx.getSocketFactory();
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException | KeyManagementException e) {
            // Setup failures are rethrown unchecked, so the constructor fails instead of leaving
            // socketFactory unset.
            throw new RuntimeException(e);
        }
    }
}
