package com.fensatia.sdk.internal;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidator;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Checks certificates against the gateway's root certificates.
 */
public final class CertificateValidator {

    private CertificateValidator() {
    }

    /**
     * The moduli of the roots' RSA keys, as a certification request names the roots it trusts.
     */
    public static BigInteger[] rootModuli(List<X509Certificate> roots) {
        BigInteger[] moduli = new BigInteger[roots.size()];
        for (int i = 0; i < moduli.length; i++) {
            moduli[i] = ((RSAPublicKey) roots.get(i).getPublicKey()).getModulus();
        }
        return moduli;
    }

    /**
     * Validates the path up to one of the roots (PKIX, without revocation checks), throwing when it
     * does not lead there.
     */
    public static void validatePath(CertPath path, List<X509Certificate> roots) throws GeneralSecurityException {
        Set<TrustAnchor> anchors = new HashSet<>();
        for (X509Certificate root : roots) {
            anchors.add(new TrustAnchor(root, null));
        }
        PKIXParameters parameters = new PKIXParameters(anchors);
        parameters.setRevocationEnabled(false);
        CertPathValidator.getInstance("PKIX").validate(path, parameters);
    }
}
