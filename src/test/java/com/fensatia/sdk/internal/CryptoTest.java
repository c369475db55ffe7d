package com.fensatia.sdk.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/**
 * The SDK's own digests, RSA, X.509 reading and AES modes, each against the JDK on the same
 * input. The certificates are a CA "Root" and a gateway certificate "Gateway" (server
 * authentication) it signed, with the gateway's PKCS#8 key.
 */
public class CryptoTest {

    private static final byte[] ROOT = Base64.getDecoder().decode(
            "MIIB6jCCAVOgAwIBAgIJAIvGFXQ2to+nMA0GCSqGSIb3DQEBCwUAMBwxCzAJBgNVBAYTAkNIMQ0wCwYDVQQDEwRS"
            + "b290MCAXDTI2MTIxNzE3MDU1NFoYDzIxMjYxMTIzMTcwNTU0WjAcMQswCQYDVQQGEwJDSDENMAsGA1UEAxMEUm9v"
            + "dDCBnzANBgkqhkiG9w0BAQEFAAOBjQAwgYkCgYEAtIOBF5BRHEFcq1CsvdTLlG31iql3hkJoamyuDDGbukjKeFVu"
            + "SLG31LbxDi9e8e0niTXxShCxp5SRV/GhIDipjN3w3lIGHw58L1GpG3YUaaSU+/+syY26rU7B0uOwEAPoLeWaCFGr"
            + "pgne/VikQ4+qHOz5rwlqxVmGv1if2pgT098CAwEAAaMyMDAwHQYDVR0OBBYEFKIxYLGkRG2ji0dRwjDFrHP3s/y/"
            + "MA8GA1UdEwEB/wQFMAMBAf8wDQYJKoZIhvcNAQELBQADgYEAsix/OT8htKz6Konnxw88U2Nz847Gy/ltsWXgjQRd"
            + "3SeTmIYf0mrTBp/zYIPWnxgG9ngxLIoWv01Ngt99VJHzv8PqOHk5IkM5Qi747zVgW4emLscFtcMY0BFcx9UoocIf"
            + "0dNjxZWn8jjjz6PmRjShDEDR3ec60OfF1SDJxKxcs+g=");
    private static final byte[] LEAF = Base64.getDecoder().decode(
            "MIICEjCCAXugAwIBAgIJAP8DUbbBnADIMA0GCSqGSIb3DQEBCwUAMBwxCzAJBgNVBAYTAkNIMQ0wCwYDVQQDEwRS"
            + "b290MCAXDTI2MTIxNzE3MDU1NVoYDzIxMjYxMTIzMTcwNTU1WjAfMQswCQYDVQQGEwJDSDEQMA4GA1UEAxMHR2F0"
            + "ZXdheTCBnzANBgkqhkiG9w0BAQEFAAOBjQAwgYkCgYEAvhm9BSJzNbvkkyunNSo1HEyXC4exL/HZ6U70y1HRUS79"
            + "3+m6eCj8/PctKavFGqWAJkK6liNg0CUuuiEKmNMlcCYs/0K1MrPxPzeeR8rgdR07Ooyra8nUlnjQNP4yqZw+oOKK"
            + "gifda8l4quoii0h7WE5jc07ncRvOTUG7QWW80EUCAwEAAaNXMFUwHQYDVR0OBBYEFGTCQ7Gjsz3ReVn2YF4ak7K6"
            + "jns0MB8GA1UdIwQYMBaAFKIxYLGkRG2ji0dRwjDFrHP3s/y/MBMGA1UdJQQMMAoGCCsGAQUFBwMBMA0GCSqGSIb3"
            + "DQEBCwUAA4GBAF3/10JfdsGP336c/VvXiDJkvyIe/zxbUhE4aQ0csq2KMj2uf+XCvSPvccDdMSXOMViAMqj6IcSJ"
            + "FQFuXGbTDgGqQqoztSp9p6Rx4ytHa3fMKASKwaNmcvt/JrW1xY5sYMRKAsb1QN98nVQhn2fTLPIB5fiQy5HsMxU6"
            + "ZWeZ7rLk");
    private static final byte[] LEAF_KEY = Base64.getDecoder().decode(
            "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgEAAoGBAL4ZvQUiczW75JMrpzUqNRxMlwuHsS/x2elO9MtR"
            + "0VEu/d/pungo/Pz3LSmrxRqlgCZCupYjYNAlLrohCpjTJXAmLP9CtTKz8T83nkfK4HUdOzqMq2vJ1JZ40DT+Mqmc"
            + "PqDiioIn3WvJeKrqIotIe1hOY3NO53Ebzk1Bu0FlvNBFAgMBAAECgYADrBecq8ex+Ak4VpWKT2BrRYd9b4eat39Q"
            + "JHhSHSh/+vpogulZPOF2OYgjz++kziGlm5BjKhfKrY0zh0PfI+ULNwlc+6q5M2aDOPsOAuWfGbdRs+xvyPZ5ToDu"
            + "KSgyRfjU0RP5WOe5nQdseT42LSIgxcOnWMlnn16ykWG4J8X0wQJBAOb9poDRoa84bSpaZeIqIZR13TVDTn8ZgWh2"
            + "01/+MFDoo/AiMefivOx8XxS7/Ax/zo1AegK9rrVthtiExdKTYL0CQQDSrrxxEEgyetFYboz9aXyD1UEvVzAETwv4"
            + "CSvP4HgMBcC0xnVHckma2tRk1RWipQKy5UbblNlLnxGeIlrrTbopAkBqaSl+KJRycu0fWLucv8nuaYm5UsNjm+1Y"
            + "oXzouOGrNDDpm+cfqv1beEQY+iy32VzfB3ftsVI9tDItpqS3SDuFAkEAoJP8HvT5AjioHQ3NukxPUjAVSd7bQz14"
            + "cumSkhOVjBxKX76vnvAV98h4gA4FOn0ojG/CTRSrdj7cb7nhsF0C2QJBALk72KiYMuRQwcIY3UWTOSjmPMnzFDOy"
            + "lN2J/uL0GBiXuk7HaxzO9ztQ4GJFoSyTSug9plIURuzaIX2YaeRC5QM=");

    /** A user certificate "User" (client authentication) from Root, and its key. */
    private static final byte[] USER = Base64.getDecoder().decode(
            "MIICDjCCAXegAwIBAgIIWnbl11dzQSgwDQYJKoZIhvcNAQELBQAwHDELMAkGA1UEBhMCQ0gxDTALBgNVBAMTBFJv"
            + "b3QwIBcNMjYxMjE3MTgwNDMwWhgPMjEyNjExMjMxODA0MzBaMBwxCzAJBgNVBAYTAkNIMQ0wCwYDVQQDEwRVc2Vy"
            + "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCcEd22fsdl+8V7f2X3iuroaC0ekvfJ5QbO6fNjJC+9iNcnyMJW"
            + "RgXffZ1kK5j0jMdsgos2I3mq4nCPRCMC1DGiNT6UEYQxdXvRhhVyjbnuMhb8j7d/5J+qWhVGpXbwqeZuD/p81A8j"
            + "4aU92Aqu5IPg0xynrYVMGFaw3jcBb/vKAQIDAQABo1cwVTAdBgNVHQ4EFgQUTj0TnYnAzl0dFnpZYbdkEXiXbjQw"
            + "HwYDVR0jBBgwFoAUojFgsaREbaOLR1HCMMWsc/ez/L8wEwYDVR0lBAwwCgYIKwYBBQUHAwIwDQYJKoZIhvcNAQEL"
            + "BQADgYEACogbhKiHukxRwXmPgWZV0VBmI0xVot3KaP1Alu1+FKDCPEQCiMeI5p4V04ayLlu4vtU7vYYNO8OSrup/"
            + "Yoo+Pg7t7AW9iesKoNW3gwyG4wUaeZ/Yb5LkZ5ArOjN0PFXdMx+sUQbhXpF8bcKvLxolDQQBvS1COlekVZzb1Uos"
            + "hlc=");
    private static final byte[] USER_KEY = Base64.getDecoder().decode(
            "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgEAAoGBAJwR3bZ+x2X7xXt/ZfeK6uhoLR6S98nlBs7p82Mk"
            + "L72I1yfIwlZGBd99nWQrmPSMx2yCizYjearicI9EIwLUMaI1PpQRhDF1e9GGFXKNue4yFvyPt3/kn6paFUaldvCp"
            + "5m4P+nzUDyPhpT3YCq7kg+DTHKethUwYVrDeNwFv+8oBAgMBAAECgYAzdzLJSPJhP47GZGMQJ/fB7wSd9fIPWl6N"
            + "4hk4Isk5c8Qbovju8UVjhy1dSIE2d6wVrNDSaA1pnCVpIRt4hdfdtOzfAcuSTfQGrZ+UlLMYxiCizE7P1+8p9Swf"
            + "Y1YqdH9ll03KDKHpiE6PKg80mHz+i6Bgr2bPDNW/X9xbV9J1rwJBANlgYllVahnJLLfDn561F8UKaGc5Iq0w9TJS"
            + "JQSaBQ+NlwRELVthXsTj+JxOwUeIqMZq1X6YGJGh91CaFVxq8Z8CQQC3zOB4CcWm8tte5DVzItY1yOl1Z8pn5f5Z"
            + "05QD7ruJpYVnZGTxP8a1ePo4UvmNHPdsvsCvIwu3sI8CNLhtf+BfAkAispTgR5cJCKifqJUpAyUJKbEikOctF/x7"
            + "jMsl4ePe6K3rW2qWBIPZD76WTKfjYDf4fAMaEvMRA/ZzIjU4rEVnAkEArpQ6Taoyg+2/MnWe0zqurq2kGjE4jtFl"
            + "c5rEx6t1lDuU5+zy+Dc0neBIA0HE6SUvWqogyPmHwrVAUL8UwmUpDwJATJPOhvyIQzS3LAKbWWTp86ZNDv6Co1wd"
            + "LDt/LUBw4q20/LTMgqMPGlQM91I2nynp5DHs5V3bdUS7u0Io2N3xHA==");

    private final Random random = new Random(15);

    private byte[] bytes(int length) {
        byte[] b = new byte[length];
        random.nextBytes(b);
        return b;
    }

    @Test
    public void digestsMatchTheJdkAcrossBlockBoundaries() throws Exception {
        for (int length : new int[] {0, 3, 55, 56, 64, 111, 112, 128, 300}) {
            byte[] message = bytes(length);
            Digest[] digests = {new Sha256Digest(), new Sha512Digest()};
            String[] names = {"SHA-256", "SHA-512"};
            for (int i = 0; i < digests.length; i++) {
                byte[] out = new byte[digests[i].getDigestSize()];
                digests[i].update(message, 0, length / 3);
                digests[i].update(message, length / 3, length - length / 3);
                digests[i].doFinal(out);
                assertArrayEquals(names[i] + " of " + length, MessageDigest.getInstance(names[i]).digest(message), out);
            }
        }
    }

    @Test
    public void certificateChainIsTrustedAndItsKeysWorkWithTheJdk() throws Exception {
        assertTrue(new CertificateInfo(new ByteArrayInputStream(ROOT), null, true).trusted);
        CertificateInfo gateway = new CertificateInfo(new ByteArrayInputStream(LEAF), new ByteArrayInputStream(LEAF_KEY));
        X509Certificate jdk = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(LEAF));
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(LEAF_KEY));

        assertTrue(gateway.trusted);
        assertEquals(2, gateway.certificateType);
        assertEquals("Gateway", gateway.commonName);
        assertEquals(jdk.getSerialNumber(), gateway.serialNumber);
        assertEquals(jdk.getNotAfter(), gateway.tbsCertificate.endDate);
        assertEquals(((RSAPublicKey) jdk.getPublicKey()).getModulus(), gateway.publicKey.modulus);

        byte[] message = bytes(100);
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(key);
        signature.update(message);
        byte[] jdkSignature = signature.sign();
        assertArrayEquals(jdkSignature, gateway.sign(new Sha256Digest(), message));
        assertTrue(gateway.verify(new Sha256Digest(), message, jdkSignature));
        jdkSignature[9] ^= 1;
        assertFalse(gateway.verify(new Sha256Digest(), message, jdkSignature));

        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, jdk.getPublicKey());
        assertArrayEquals(message, gateway.processWithPrivateKey(rsa.doFinal(message)));
        rsa.init(Cipher.DECRYPT_MODE, key);
        assertArrayEquals(message, rsa.doFinal(gateway.processWithPublicKey(true, message)));

        // The raw RSA block of the first commit's engine is the JDK's unpadded RSA.
        RsaEngine engine = new RsaEngine();
        engine.init(true, gateway.publicKey);
        byte[] block = new BigInteger(1, bytes(100)).toByteArray();
        Cipher raw = Cipher.getInstance("RSA/ECB/NoPadding");
        raw.init(Cipher.ENCRYPT_MODE, jdk.getPublicKey());
        assertArrayEquals(raw.doFinal(block), engine.processBlock(block, 0, block.length));
    }

    @Test
    public void certificatesWithABadSignatureOrAnUnknownIssuerAreRefused() throws Exception {
        new CertificateInfo(new ByteArrayInputStream(ROOT), null, true);
        byte[] tampered = LEAF.clone();
        tampered[tampered.length - 5] ^= 1;
        try {
            new CertificateInfo(new ByteArrayInputStream(tampered), null);
            fail("tampered signature accepted");
        } catch (Exception expected) {
            assertEquals("Signature decryption fail", expected.getMessage());
        }

        byte[] otherIssuer = LEAF.clone();
        int root = indexOf(otherIssuer, "Root".getBytes());
        otherIssuer[root] = 'B';
        assertFalse(new CertificateInfo(new ByteArrayInputStream(otherIssuer), null).trusted);
    }

    private static int indexOf(byte[] data, byte[] part) {
        for (int i = 0; ; i++) {
            if (Arrays.equals(Arrays.copyOfRange(data, i, i + part.length), part)) {
                return i;
            }
        }
    }

    @Test
    public void aesGcmSealsAndOpensLikeTheJdkAndRefusesATamperedTag() throws Exception {
        byte[] key = bytes(32);
        byte[] nonce = bytes(12);
        byte[] plain = bytes(45);
        Cipher jdk = Cipher.getInstance("AES/GCM/NoPadding");
        jdk.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, nonce));
        byte[] sealed = jdk.doFinal(plain);

        assertArrayEquals(sealed, SymmetricCipher.create(CipherSuites.AES_GCM, CipherMode.ENCRYPT, new KeyMaterial(key), nonce)
                .process(plain, plain.length));
        assertArrayEquals(plain, SymmetricCipher.create(CipherSuites.AES_GCM, CipherMode.DECRYPT, new KeyMaterial(key), nonce)
                .process(sealed, sealed.length));

        sealed[sealed.length - 1] ^= 1;
        try {
            SymmetricCipher.create(CipherSuites.AES_GCM, CipherMode.DECRYPT, new KeyMaterial(key), nonce).process(sealed, sealed.length);
            fail("tampered tag accepted");
        } catch (IOException expected) {
        }

        // With associated data, in the nonce || ciphertext || tag form of AesGcmCipher.
        byte[] aad = bytes(20);
        nonce = bytes(12);
        jdk.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, nonce));
        jdk.updateAAD(aad);
        byte[] joined = concat(nonce, jdk.doFinal(plain));
        assertArrayEquals(plain, AesGcmCipher.decrypt(new SecretKeySpec(key, "AES"), joined, aad));
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] c = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    @Test
    public void aesCbcMatchesTheJdkAndRejectsBadPadding() throws Exception {
        byte[] key = bytes(16);
        byte[] iv = bytes(16);
        Cipher jdk = Cipher.getInstance("AES/CBC/PKCS5Padding");
        for (int length : new int[] {0, 15, 16, 33}) {
            byte[] plain = bytes(length);
            jdk.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] encrypted = jdk.doFinal(plain);
            assertArrayEquals(encrypted, CipherUtils.transform(true, key, iv, plain));
            assertArrayEquals(plain, CipherUtils.transform(false, key, iv, encrypted));
            assertArrayEquals(plain, SymmetricCipher.create(CipherSuites.AES_CBC, CipherMode.DECRYPT, new KeyMaterial(key), iv)
                    .process(encrypted, encrypted.length));
        }
        try {
            CipherUtils.transform(false, key, iv, bytes(32));
            fail("random bytes unpadded");
        } catch (BadPaddingException expected) {
        }
    }

    @Test
    public void derStructuresEncodeAsTheJdkReadsThemAndReadBack() throws Exception {
        Selection items = new Selection();
        items.items.addElement(new ObjectId("1.2.840.113549.1.1.11"));
        items.items.addElement(new ByteArrayValue(BigInteger.valueOf(-129).toByteArray()));
        items.items.addElement(new SubtitleTextColor("Gateway"));
        items.items.addElement(new CanonicalTaggedObject(true, 3, new BoolValue(true)));
        items.items.addElement(new CanonicalTaggedObject(false, 1, new PrimitiveOctets(new byte[] {9})));
        items.items.addElement(new SubtitleTextAppearance(new Encodable[] {new ByteArrayValue(new byte[] {5}), EmptyValue.INSTANCE}));
        byte[] encoded = der(new Subtitle(items));

        byte[] oid = new org.ietf.jgss.Oid("1.2.840.113549.1.1.11").getDER();
        assertArrayEquals(oid, Arrays.copyOfRange(encoded, 2, 2 + oid.length));
        EncodedSequence read = (EncodedSequence) EncodedPrimitive.fromBytes(encoded);
        assertEquals(new Subtitle(items), read);
        assertEquals(BigInteger.valueOf(-129), new BigInteger(((ByteArrayValue) read.getObjectAt(1)).data));
        assertEquals("Gateway", ((SubtitleTextColor) read.getObjectAt(2)).asText());
        assertArrayEquals(encoded, der(read));

        // A certification request from the first commit's encoder, read with the JDK's key and
        // signature.
        RsaKeyPair pair = AuthCategory.generateKeyPair(1024);
        byte[] subject = {0x30, 0x0C, 0x31, 0x0A, 0x30, 0x08, 0x06, 0x03, 0x55, 0x04, 0x03, 0x0C, 0x01, 0x78};
        byte[] request = SignatureEncoder.buildSignature(subject, pair, null);
        java.util.Vector parts = (java.util.Vector) new DerReader(new ByteArrayInputStream(request)).read(false);
        java.util.Vector info = (java.util.Vector) new DerReader(new ByteArrayInputStream((byte[]) parts.elementAt(0))).read(false);
        RsaKeyParams key = (RsaKeyParams) pair.publicKey;
        java.security.PublicKey jdkKey = KeyFactory.getInstance("RSA")
                .generatePublic(new java.security.spec.RSAPublicKeySpec(key.modulus, key.exponent));
        assertArrayEquals(jdkKey.getEncoded(), (byte[]) info.elementAt(2));
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initVerify(jdkKey);
        signature.update((byte[]) parts.elementAt(0));
        assertTrue(signature.verify((byte[]) new DerReader(new ByteArrayInputStream((byte[]) parts.elementAt(2))).read(true)));
    }

    @Test
    public void storedKeyPairReadsBackAndItsPrivateKeyStillSigns() throws Exception {
        RsaKeyPair pair = AuthCategory.generateKeyPair(1024);
        RsaKeyParams publicKey = (RsaKeyParams) pair.publicKey;
        java.security.PublicKey jdkKey = KeyFactory.getInstance("RSA")
                .generatePublic(new java.security.spec.RSAPublicKeySpec(publicKey.modulus, publicKey.exponent));
        CapabilityParams privateKey = new CapabilityParams();
        privateKey.params = (PrivateCrtKeyParams) pair.privateKey;
        AuthKeyData stored = new AuthKeyData(new byte[] {7}, new byte[] {1, 2, 3}, new KeyData(jdkKey.getEncoded()), privateKey);

        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        DataSerializer.INSTANCE.writeObject(new java.io.DataOutputStream(bytes), stored);
        AuthKeyData read = (AuthKeyData) DataSerializer.INSTANCE.readObject(
                new java.io.DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        assertEquals(stored, read);
        assertTrue(read.isValid());

        byte[] message = bytes(40);
        byte[] signed = RsaSigner.sign(new DigestWrapper(new Sha256Digest()), message, ((CapabilityParams) read.getPrivateKey()).params);
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initVerify(jdkKey);
        signature.update(message);
        assertTrue(signature.verify(signed));
    }

    @Test
    public void aStoredCertificateWithAnRsa2048KeyAndSignatureReadsBackWhole() throws Exception {
        CertificateFields fields = new CertificateFields();
        fields.serialNumber = bytes(9);
        fields.issuer = new ByteValue(bytes(60));
        fields.subject = new ByteValue(bytes(70));
        fields.publicKey = bytes(294);
        fields.signature = bytes(256);
        fields.notAfter = 1;
        java.io.ByteArrayOutputStream stored = new java.io.ByteArrayOutputStream();
        new CertificateData(fields).write(new java.io.DataOutputStream(stored));

        CertificateData read = new CertificateData();
        read.read(new java.io.DataInputStream(new ByteArrayInputStream(stored.toByteArray())));
        assertEquals(fields, read.getCertificate());
    }

    @Test
    public void theSecureStoreTakesAUserCertificateOnlyForItsOwnKeyAndServiceSignsWithIt() throws Exception {
        CertificateInfo user = userCertificate(new AuthCategory$Companion()).getCertificate();
        assertEquals("User", user.commonName);
        byte[] message = bytes(30);
        assertTrue(signedByUser(message, user.sign(new Sha256Digest(), message)));
    }

    private static final byte[] ALIAS = "eCertX509UserCert".getBytes();

    /**
     * The user certificate "User" (issued by "Root") in the first commit's secure store (its
     * in-memory record stores), as enrolment leaves it: the key pair stored with its request, then
     * the certificate, which the store takes only for that key.
     */
    static Service userCertificate(AuthCategory$Companion store) throws Exception {
        new CertificateInfo(new ByteArrayInputStream(ROOT), null, true);
        java.security.interfaces.RSAPrivateCrtKey key = (java.security.interfaces.RSAPrivateCrtKey) KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(USER_KEY));
        RsaKeyPair pair = new RsaKeyPair(new RsaKeyParams(false, key.getModulus(), key.getPublicExponent()),
                new PrivateCrtKeyParams(key.getModulus(), key.getPublicExponent(), key.getPrivateExponent(), key.getPrimeP(),
                        key.getPrimeQ(), key.getPrimeExponentP(), key.getPrimeExponentQ(), key.getCrtCoefficient()));
        byte[] subject = {0x30, 0x0C, 0x31, 0x0A, 0x30, 0x08, 0x06, 0x03, 0x55, 0x04, 0x03, 0x0C, 0x01, 0x78};
        store.valueOf(ALIAS, subject, SignatureEncoder.buildSignature(subject, pair, null), pair);
        assertFalse(store.getAuthId(ALIAS, LEAF));
        assertTrue(store.getAuthId(ALIAS, USER));
        return new Service(store);
    }

    /** Whether the user certificate's key signed the data (SHA256withRSA). */
    static boolean signedByUser(byte[] data, byte[] signed) throws Exception {
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initVerify(CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(USER)));
        signature.update(data);
        return signature.verify(signed);
    }

    private static byte[] der(Encodable object) throws IOException {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        new DerOutputStream(bytes).writeEncodable(object);
        return bytes.toByteArray();
    }

    @Test
    public void hotpFollowsRfc4226AndAdvancesTheMovingFactor() throws Exception {
        byte[] secret = "12345678901234567890".getBytes();
        Object[] first = NameValue.values(new byte[8], secret, null, (byte) 8, 10);
        assertEquals("84755224", first[1]);
        Object[] second = NameValue.values((byte[]) first[0], secret, null, (byte) 6, 10);
        assertEquals("942870", second[1]);
        assertArrayEquals(new byte[] {0, 0, 0, 0, 0, 0, 0, 2}, (byte[]) second[0]);
    }
}
