/*
 * Keeps the user certificate and its private key in a secure store and exposes the current one. A
 * pointer entry under a fixed key names the alias of the current certificate. config() resolves
 * that alias, load() reads the certificate bytes and key stored under it on first use, and
 * installCertificate saves a new certificate under a pending alias and moves the pointer to it.
 * SecurityConfig fills pendingAlias through newAlias and stores the key pair there before calling
 * installCertificate.
 */
package com.fensatia.sdk.internal;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import app.nativeloader.NativeUtils;

public final class Service implements EmCertManager {

    private static byte[] config = NativeUtils.nativeLookup(1690).getBytes();
    /**
     * Alias used when the pointer entry is missing or empty.
     */
    private static byte[] defaultCert = "eCertX509UserCert".getBytes();

    final AuthCategory$Companion store;

    private byte[] certBytes;
    /**
     * Alias reserved for the next certificate; cleared once installCertificate repoints to it.
     */
    byte[] pendingAlias;
    private byte[] userCertBytes;

    private CertificateInfo certId;

    public Service(AuthCategory$Companion secureStore) {
        this.store = secureStore;
    }

    /**
     * Both getters load lazily; while nothing valid is stored, every call rereads the store and
     * returns null.
     */
    public final byte[] getCertificateBytes() {
        if (this.certBytes == null) {
            this.load();
        }

        return this.certBytes;
    }

    @Override
    public final CertificateInfo getCertificate() {
        if (this.certId == null) {
            this.load();
        }

        return this.certId;
    }

    // Generates aliases until one is found that has no stored certificate.
    final byte[] newAlias() {
        byte[] id;
        byte[] cert;
        do {
            id = AuthCategory.valueOf();
            try {
                cert = store.AppMultifactor(id);
            } catch (StoreException e) {
                // A store error ends the search and returns the last generated id without checking
                // it.
                e.getMessage();
                break;
            }
        } while(cert != null);
        return id;
    }

    /**
     * Store errors are swallowed, so a failed read looks the same as an absent entry. The
     * certificate is kept only if its private key is present and it parses, is trusted and is of
     * type 1. A parse failure only clears the bytes, while a wrong trust flag or type also deletes
     * the entry under the current alias.
     */
    private void load() {
        CertificateInfo emCert = null;

        RsaKeyParams privateKey = null;

        try {
            this.certBytes = store.AppMultifactor(this.config());
            privateKey = store.values(this.config());
        } catch (StoreException e) {
            e.getMessage();
        }

        if (this.certBytes != null && privateKey != null) {
            try {
                emCert = new CertificateInfo(new ByteArrayInputStream(this.certBytes), null, false, privateKey);
            } catch (Exception e) {
                e.getMessage();
                this.certBytes = null;
                return;
            }

            if (!(emCert.trusted && emCert.certificateType == 1)) {
                this.certBytes = null;
                emCert = null;

                try {
                    this.store.delete(this.config());
                } catch (StoreException | IOException e) { }
            }
        } else {
            this.certBytes = null;
            return;
        }

        this.certId = emCert;
    }

    /**
     * Order matters: validate, match the current common name, save under the pending alias,
     * repoint, then delete the old alias. If repointing fails, the new entry is removed and the
     * old certificate stays current. Unparseable bytes are rejected with nothing changed.
     */
    final void installCertificate(byte[] certBytes, RsaKeyPair certificateDetails) throws CertificateInstallException {
        // The private key must be an RsaKeyParams; any other type fails the cast before parsing
        // starts.
        RsaKeyParams privateKey = (RsaKeyParams)certificateDetails.privateKey;
        CertificateInfo cert = null;

        try {
            cert = new CertificateInfo(new ByteArrayInputStream(certBytes), null, false, privateKey);
        } catch (Exception ex) {
            throw new CertificateInstallException("Couldn't parse certificate", ex);
        }

        validate(cert);

        CertificateInfo current = this.getCertificate();
        // When there is no current certificate, as on a first enrollment, the common-name check is
        // skipped.
        if (current != null && !current.commonName.equals(cert.commonName)) {
            throw new CertificateInstallException("Certificate renewal Common Name validation failed.");
        }

        try {
            this.store.getAuthId(this.pendingAlias, certBytes);
        } catch (Exception e) {
            throw new CertificateInstallException("Couldn't persist certificate", e);
        }

        // The old alias must be read before repointing, because config() returns the cached alias,
        // which is overwritten right after the repoint succeeds.
        byte[] oldCertBytes = this.config();

        try {
            this.store.getChallenge(this.config, this.pendingAlias);
        } catch (StoreException | IOException e) {
            try {
                this.store.delete(this.pendingAlias);
            } catch (StoreException | IOException e2) {
            }
            throw new CertificateInstallException("Couldn't persist certificate", e);
        }
        this.userCertBytes = this.pendingAlias;
        this.pendingAlias = null;

        // A failure to delete the old entry is ignored; the new certificate is already current.
        try {
            this.store.delete(oldCertBytes);
        } catch (StoreException | IOException e) {
        }

        this.certBytes = certBytes;
        this.certId = cert;
    }

    private static void validate(CertificateInfo certId) throws CertificateInstallException {
        // Trust is checked before type, so an untrusted certificate of the wrong type is reported
        // as untrusted.
        if (!certId.trusted) {
            throw new CertificateInstallException("Untrusted user certificate.");
        } else if (certId.certificateType != 1) {
            throw new CertificateInstallException("User certificate not marked as user certificate.");
        } else {
            // Checks that the key pair works by signing and verifying random data.
            Digest rng = new Sha256Digest();
            byte[] keyValidationSignatureKey = AuthCategory.valueOf(32);
            boolean valid = false;
            try {
                byte[] keyValidationSignatureSig = certId.sign(rng, keyValidationSignatureKey);
                valid = certId.verify(rng, keyValidationSignatureKey, keyValidationSignatureSig);
            } catch (Exception e) {
            }

            // Any exception during signing or verifying leaves valid false and ends in this same
            // failure.
            if (!valid) {
                throw new CertificateInstallException("Certificate RSA key pair validation failed.");
            }
        }
    }

    /**
     * Resolves the current alias once and caches it. A read error, a null pointer or a zero-length
     * pointer falls back to the default alias, and later calls return the cached value until
     * installCertificate replaces it.
     */
    private byte[] config() {
        if (this.userCertBytes == null) {
            try {
                this.userCertBytes = this.store.getAuthId(this.config);
            } catch (StoreException | IOException e) {
            }
            if (this.userCertBytes == null || this.userCertBytes.length == 0) {
                this.userCertBytes = defaultCert;
            }
        }
        return this.userCertBytes;
    }
}
