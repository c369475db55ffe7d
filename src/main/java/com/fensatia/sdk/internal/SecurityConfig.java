/*
 * Runs the client side of certificate enrollment, renewal and certificate-chain requests against a
 * server reached through HttpTransport. Each request is a byte frame: one signed opcode byte, then
 * fields that each carry a 2-byte length prefix, sent with the session from the SessionProvider.
 * The reply's first byte is a code that selects between success and an IOException. Enrollment and
 * renewal generate a fresh 2048-bit key pair, store it under Service's pending alias before
 * sending, and hand the returned certificate to Service.installCertificate, which makes it
 * current; renewal and chain requests are also signed with the current certificate.
 */
package com.fensatia.sdk.internal;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertPath;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.nativeloader.NativeUtils;

public final class SecurityConfig {

    // DER-encoded subject name CN=x
    private static byte[] config = new byte[] {0x30, 0x0C, 0x31, 0x0A, 0x30, 0x08, 0x06, 0x03, 0x55, 0x04, 0x03, 0x0C, 0x01, 0x78};

    private final CertificateSource certSource;
    private final Service service;
    private final SessionProvider authenticator;
    private HttpTransport legacyRootChecking;

    public SecurityConfig(SessionProvider clientAuthenticator, Service service, CertificateSource certSource, HttpTransport legacyRootChecking) {
        this.authenticator = clientAuthenticator;
        this.service = service;
        this.certSource = certSource;
        this.legacyRootChecking = legacyRootChecking;
        // The first certificate from the source is parsed here, so an unusable one fails
        // construction with a RuntimeException; the parsed result is discarded.
        X509Certificate clientCertificate = (X509Certificate)certSource.getCertificates().get(0);

        try {
            new CertificateInfo(new ByteArrayInputStream(clientCertificate.getEncoded()), null, true);
        } catch (Exception e) {
            e.getMessage();
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the newly installed certificate. The request frame is opcode -51 followed by the
     * length-prefixed signature built over the fixed subject name, the new key pair and the root
     * moduli.
     */
    public final CertificateInfo enroll() throws Exception {
        RsaKeyPair details = AuthCategory.generateKeyPair(2048);
        BigInteger[] rootCertificateModuli = CertificateValidator.rootModuli(certSource.getCertificates());
        byte[] clientDirector = SignatureEncoder.buildSignature(config, details, rootCertificateModuli);
        // An existing pending alias is reused rather than replaced with a new one.
        if (service.pendingAlias == null) {
            service.pendingAlias = service.newAlias();
        }
        // The key pair must be stored under the pending alias before sending, because
        // installCertificate later saves the certificate under that same alias and repoints to it.
        service.store.valueOf(service.pendingAlias, config, clientDirector, details);
        ByteArrayOutputStream requestOutputStream = new ByteArrayOutputStream();
        DataOutputStream requestOutputData = new DataOutputStream(requestOutputStream);
        requestOutputData.writeByte(-51);
        // writeShort keeps only the low 16 bits, so each length prefix is exact only for fields of
        // at most 65535 bytes.
        requestOutputData.writeShort(clientDirector.length);
        requestOutputData.write(clientDirector);
        requestOutputData.flush();
        requestOutputData.close();
        byte[] request = requestOutputStream.toByteArray();
        byte[] requestEncrypted = legacyRootChecking.send(authenticator.getSession(), request);
        DataInputStream responseInputStream = new DataInputStream(new ByteArrayInputStream(requestEncrypted));
        // readByte returns a signed value, which is why success is compared against -49 rather
        // than 0xCF.
        int responseCode = responseInputStream.readByte();

        if (responseCode == -49) {
            byte[] responseMessage = StreamUtils.readShortPrefixed(responseInputStream);
            service.installCertificate(responseMessage, details);
            return service.getCertificate();
        } else {
            throw new IOException(NativeUtils.nativeLookup(834));
        }
    }

    /**
     * Uses the same key generation and storage as enroll, but wraps the signature with the renewal
     * id and data and signs that wrapped request with the current certificate using SHA-256. The
     * frame is opcode -50, the length-prefixed request, then the length-prefixed signature.
     */
    public final CertificateInfo renew(byte[] renewalId, byte[] renewalData) throws Exception {
        RsaKeyPair detailsForProcessing = AuthCategory.generateKeyPair(2048);
        BigInteger[] rootCert = CertificateValidator.rootModuli(this.certSource.getCertificates());
        byte[] signatureData = SignatureEncoder.buildSignature(SecurityConfig.config, detailsForProcessing, rootCert);
        if (this.service.pendingAlias == null) {
            this.service.pendingAlias = this.service.newAlias();
        }
        this.service.store.valueOf(this.service.pendingAlias, SecurityConfig.config, signatureData, detailsForProcessing);
        byte[] ownSignature = SecurityConfig.encodeRenewalRequest(renewalId, renewalData, signatureData);
        // Signing must happen before the new certificate is installed, because installCertificate
        // replaces the certificate that getCertificate returns.
        byte[] PIASignature = service.getCertificate().sign(new Sha256Digest(), ownSignature);

        ByteArrayOutputStream sendDataWithoutPIA = new ByteArrayOutputStream();
        DataOutputStream doSend = new DataOutputStream(sendDataWithoutPIA);
        doSend.writeByte(-50);
        doSend.writeShort(ownSignature.length);
        doSend.write(ownSignature);
        doSend.writeShort(PIASignature.length);
        doSend.write(PIASignature);
        doSend.flush();
        doSend.close();
        byte[] encryptedRSA = sendDataWithoutPIA.toByteArray();

        byte[] decryptedRequest = legacyRootChecking.send(authenticator.getSession(), encryptedRSA);
        DataInputStream doReceive = new DataInputStream(new ByteArrayInputStream(decryptedRequest));
        if (doReceive.readByte() == -49) {
            byte[] responseWithoutPIA = StreamUtils.readShortPrefixed(doReceive);
            service.installCertificate(responseWithoutPIA, detailsForProcessing);
            return service.getCertificate();
        } else {
            throw new IOException("Incorrect response code");
        }
    }

    /**
     * Writes three length-prefixed fields followed by a single byte 1. With a 4-byte id, 10 bytes
     * of data and a 300-byte request, the result is 2+4+2+10+2+300+1 = 321 bytes.
     */
    private static byte[] encodeRenewalRequest(byte[] renewalId, byte[] renewalData, byte[] request) throws IOException {
        ByteArrayOutputStream sendDataWithoutPIA = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(sendDataWithoutPIA);
        out.writeShort(renewalId.length);
        out.write(renewalId);
        out.writeShort(renewalData.length);
        out.write(renewalData);
        out.writeShort(request.length);
        out.write(request);
        out.writeByte(1);
        out.flush();
        return sendDataWithoutPIA.toByteArray();
    }

    /**
     * Asks the server for a chain that certifies publicKey, whose encoding is compared byte for
     * byte with the returned leaf. The caller's Signature signs data over the fixed subject name,
     * that key and the root moduli. The inner buffer carries the current certificate bytes and
     * that signed data, and the outer frame adds opcode -48 and a signature of the inner buffer by
     * the current certificate.
     */
    public final Certificate[] requestCertificateChain(Signature signature, byte[] publicKey) throws Exception {
        BigInteger[] values = CertificateValidator.rootModuli(this.certSource.getCertificates());
        byte[] firstSignatureData = SignatureEncoder.buildSignedData(config, publicKey, values, new SignatureSigner(signature, (byte) 0), null);
        ByteArrayOutputStream sendDataWithoutPIA = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(sendDataWithoutPIA);
        byte[] emCertBytes = this.service.getCertificateBytes();
        out.writeShort(emCertBytes.length);
        out.write(emCertBytes);
        out.writeShort(firstSignatureData.length);
        out.write(firstSignatureData);
        out.writeByte(1);
        out.flush();
        byte[] firstRequestBuffer = sendDataWithoutPIA.toByteArray();

        ByteArrayOutputStream toSendOut = new ByteArrayOutputStream();
        DataOutputStream toSendDataOut = new DataOutputStream(toSendOut);
        toSendDataOut.writeByte(-48);
        toSendDataOut.writeShort(firstRequestBuffer.length);
        toSendDataOut.write(firstRequestBuffer);
        byte[] piaSignature = this.service.getCertificate().sign(new Sha256Digest(), firstRequestBuffer);
        toSendDataOut.writeShort(piaSignature.length);
        toSendDataOut.write(piaSignature);
        toSendDataOut.flush();
        byte[] finalRequestBuffer = toSendOut.toByteArray();

        byte[] encryptedReceivedBytes = this.legacyRootChecking.send(this.authenticator.getSession(), finalRequestBuffer);

        DataInputStream responseDataInput = new DataInputStream(new ByteArrayInputStream(encryptedReceivedBytes));
        byte responseCode = responseDataInput.readByte();
        // On -47, every certificate in the response is parsed, the chain is validated against the
        // source certificates, and the first certificate must carry exactly the requested public
        // key.
        if (responseCode == -47) {
            byte[] responseData = StreamUtils.readShortPrefixed(responseDataInput);
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            Collection collection = certificateFactory.generateCertificates(new ByteArrayInputStream(responseData));
            List<? extends Certificate> certificates = new ArrayList<>(collection);
            CertPath path = CertificateFactory.getInstance("X.509").generateCertPath(certificates);
            CertificateValidator.validatePath(path, this.certSource.getCertificates());

            if (!Arrays.equals(publicKey, certificates.get(0).getPublicKey().getEncoded())) {
                throw new CertificateException("Incorrect PublicKey");
            } else {
                // the certificate must still be valid one day from now
                ((X509Certificate) certificates.get(0)).checkValidity(new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1)));
                // The array keeps the response order, with the checked leaf first.
                return certificates.toArray(new Certificate[certificates.size()]);
            }
        } else {
            // Any other code, including the enrollment success code -49, is reported with its
            // signed value in the message.
            throw new IOException("Invalid certificate response: " + String.valueOf(responseCode));
        }
    }

    /**
     * Adapts a java.security.Signature to DataSigner so SignatureEncoder can drive it. The first
     * SignatureException from update is kept and later updates are skipped, and sign rethrows that
     * exception wrapped; init does nothing.
     */
    static final class SignatureSigner implements DataSigner {

        private final Signature signature;
        private Exception error;

        SignatureSigner(Signature signature, byte b) {
            this(signature);
        }

        private SignatureSigner(Signature signature) {
            this.signature = signature;
        }

        @Override
        public final void update(byte[] input, int offset) {
            if (this.error == null) {
                try {
                    this.signature.update(input);
                } catch (SignatureException e) {
                    error = e;
                }
            }
        }

        @Override
        public final void init(boolean b, CipherParams c) {
        }

        @Override
        public final byte[] sign() throws SignatureException, GeneralSecurityException {
            if (this.error != null) {
                throw new SignatureException(this.error.getMessage(), this.error);
            } else {
                try {
                    return this.signature.sign();
                } catch (SignatureException e) {
                    throw new SignatureException(e.getMessage(), e);
                }
            }
        }

        @Override
        public final boolean verify(byte[] signature) {
            return false;
        }
    }
}
