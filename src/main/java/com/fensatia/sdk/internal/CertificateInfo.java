/*
 * Parses an RSA certificate in X.509 DER form from a stream, checks its signature with an issuer
 * key found in a table of trusted keys, and then offers RSA encryption, decryption, signing and
 * verification with the loaded keys. The private constructor does all the parsing. It first
 * consumes any further certificates in the stream, then splits this certificate into three parts
 * and hashes the signed part. Next it reads the extensions and loads an optional private key, and
 * last it verifies the certificate and may register its public key. The public constructors only
 * supply defaults.
 */
package com.fensatia.sdk.internal;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.util.AbstractList;
import java.util.Date;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import app.nativeloader.u;

public final class CertificateInfo {

    public final MessageParts tbsCertificate;
    public final BigInteger serialNumber;
    /**
     * Serial stored in the issuer's TrustedKey when the signature checks out, carried down the
     * chain from the root; BigInteger.ZERO otherwise.
     */
    public final BigInteger rootSerialNumber;

    /**
     * Static table shared by every instance, keyed by MessageParts first/second values; it is used
     * and written only by constructions whose stream held no further certificates.
     */
    private static Hashtable knownIssuers = new Hashtable();
    /**
     * Shared by both process methods, which re-initialise it with a fresh key wrapper on every
     * call.
     */
    protected AsymmetricCipher cipher = new PaddedBlockCipher(new RsaEngine());
    public final String commonName;
    /**
     * 3 for a certificate whose first equals second; otherwise 2 for serverAuth, 1 for clientAuth
     * only, -1 when neither is listed or there are no extensions.
     */
    public final int certificateType;
    public final RsaKeyParams privateKey;
    public RsaKeyParams publicKey;
    public final boolean signatureValid;
    /**
     * For the self-signed path this also needs onlyThisCert and a passing key usage state;
     * otherwise it equals signatureValid.
     */
    public final boolean trusted;

    /**
     * Entry in a key table: the key that checks certificates it signed, its dates, and the serial
     * that becomes rootSerialNumber further down the chain.
     */
    final class TrustedKey
    {
        public final RsaKeyParams publicKey;
        public final Date notBefore;
        public final Date notAfter;
        public final BigInteger serialNumber;

        public TrustedKey(RsaKeyParams publicKey, Date from, Date to, BigInteger serialNumber)
        {
            this.publicKey = publicKey;
            notBefore = from;
            notAfter = to;
            this.serialNumber = serialNumber;
        }
    }

    private CertificateInfo(InputStream is, InputStream keyParams, boolean onlyThisCert, RsaKeyParams privateKey, Hashtable keyHash) throws Exception
    {
        // The outer sequence is read with read(false), so its three elements arrive as raw bytes;
        // the first is kept raw because those exact bytes are hashed.
        Vector v3 = (Vector)new DerReader(is).read(false);
        Hashtable keyHash0 = keyHash;
        if (is.available() > 0)
        {
            // Keys from extra certificates go into a copy, not into knownIssuers; a
            // caller-supplied table is reused as is.
            if (keyHash == null)
            {
                keyHash0 = new Hashtable();
                Enumeration e = knownIssuers.keys();
                while (e.hasMoreElements())
                {
                    java.lang.Object o = e.nextElement();
                    keyHash0.put(o, knownIssuers.get(o));
                }
            }

            // Further certificates in the stream are parsed so their keys get registered
            while (is.available() > 0)
            {
                // Each nested call consumes the rest of the stream itself, so the last certificate
                // is finished first and an issuer must follow the certificates it signed; a
                // self-signed one found here is not added, since keyHash0 is non-null.
                new CertificateInfo(is, null, true, null, keyHash0);
            }
        }
        if (v3.size() != 3)
        {
            throw new IllegalArgumentException("sequence wrong size for a certificate");
        }
        
        byte[] tbsCertificateBytes = (byte[])v3.elementAt(0);
        Vector v31 =  (Vector)new DerReader(new ByteArrayInputStream(tbsCertificateBytes)).read(true);
        tbsCertificate = new MessageParts(v31);
        Vector v32 =  (Vector)new DerReader(new ByteArrayInputStream((byte[])v3.elementAt(1))).read(true);
        byte[] bytes = (byte[]) new DerReader(new ByteArrayInputStream((byte[])v3.elementAt(2))).read(true);
        byte[] sigHash = null;
                  
        // With no algorithm element sigHash stays null.
        if (v32 != null)
        {              
            String sigAlgOID = new TitledValue(v32).title;
            if (!tbsCertificate.header.title.equals(sigAlgOID))
            {
                throw new Exception("X509 and TBS signature algorithm mismatch.");
            }

            com.fensatia.sdk.internal.Digest digest;
            // The OID picks the digest run over the raw signed bytes, e.g. 1.2.840.113549.1.1.11
            // uses Sha256Digest and gives a 32-byte sigHash.
            if (sigAlgOID.equals(u.a(454)))
            {
                digest = new JcaDigest("MD5");
            }
            else if (sigAlgOID.equals("1.2.840.113549.1.1.5"))
            {
                digest = new JcaDigest("SHA-1");
            }
            else if (sigAlgOID.equals("1.2.840.113549.1.1.11"))
            {
                digest = new com.fensatia.sdk.internal.Sha256Digest();
            }
            else if (sigAlgOID.equals("1.2.840.113549.1.1.12"))
            {
                digest = new JcaDigest("SHA-384");
            }
            else if (sigAlgOID.equals("1.2.840.113549.1.1.13"))
            {
                digest = new com.fensatia.sdk.internal.Sha512Digest();
            }
            else
            {
                throw new Exception("Unsupported hashing algorithm.");
            }

            sigHash = new byte[digest.getDigestSize()];
            digest.update(tbsCertificateBytes, 0, tbsCertificateBytes.length);
            digest.doFinal(sigHash);
        }

        serialNumber = tbsCertificate.version;
        if(tbsCertificate.startDate.getTime() > tbsCertificate.endDate.getTime())
        {
            throw new Exception("Start date larger than end date.");
        }
        // Common name attribute from second's table, or null when absent.
        commonName = (String)tbsCertificate.second.table.get("2.5.4.3");
        // Only the RSA encryption OID is accepted; its payload must be a two-integer sequence that
        // later becomes publicKey.
        if (!"1.2.840.113549.1.1.1".equals(tbsCertificate.timestamp.header.title))
        {
            throw new Exception("Unsupported asymmetric encryption.");
        }

        Vector v33 = (Vector) new DerReader(new ByteArrayInputStream(tbsCertificate.timestamp.payload)).read(true);
        if (v33.size() != 2) 
        {
            throw new IllegalArgumentException("Bad key sequence size: " + v33.size());
        }
      
        // -1 where the extension is absent
        int constraintState;
        int keyUsageState;
        int type;
        // Extensions are read only when offset is 3 and services exists; otherwise every state is
        // -1, which isNonPositive lets through.
        if (tbsCertificate.offset == 3 && tbsCertificate.services != null)
        {
            byte[] c = (byte[]) tbsCertificate.services.table.get("2.5.29.19");
            if (c != null)
            {
                byte[] value = c;
                Vector basicConstraintsSeq = (Vector)(new DerReader(new ByteArrayInputStream(value))).read(true);
                ArgsPrefix bcs = new ArgsPrefix(basicConstraintsSeq);
                // A false flag gives 1, which later stops this key being trusted or registered as
                // an issuer.
                if (!bcs.flag)
                {
                    constraintState = 1;
                }
                else
                {
                    constraintState = 0;
                }
            }
            else
            {
                constraintState = -1;
            }
                                               
            c = (byte[]) tbsCertificate.services.table.get("2.5.29.15");
            if (c != null)
            {
                EncodedInt ksfc = new EncodedInt((byte[])(new DerReader(new ByteArrayInputStream(c)).read(true)));
                // Mask 4 decides the state: value 6 (binary 110) has it and gives 0, value 3 does
                // not and gives 1.
                if ((ksfc.value & 4) > 0) 
                {
                    keyUsageState = 0;
                }
                else
                {
                    keyUsageState = 1;
                }
            }
            else
            {
                keyUsageState = -1;
            }        
            c = (byte[]) tbsCertificate.services.table.get("2.5.29.37");
            if (c != null)
            {
                Vector extKeyUsageVector = (Vector) new DerReader(new ByteArrayInputStream(c)).read(true);
                StringVector eKUV = new StringVector(extKeyUsageVector);
                AbstractList eKUSeq = eKUV.strings;
                // indexOf gives -1 when the purpose is absent, which isPresent reads as missing.
                int serverAuth = eKUSeq.indexOf("1.3.6.1.5.5.7.3.1");
                int clientAuth = eKUSeq.indexOf("1.3.6.1.5.5.7.3.2");
                if ((isPresent(serverAuth) && isPresent(clientAuth)))
                {
                    throw new Exception("Marked as company and user certificate.");
                }
                // serverAuth is checked last so it sets 2; both together were already rejected.
                type = isPresent(clientAuth) ? 1 : -1;
                if (isPresent(serverAuth))
                {
                    type = 2;
                }
            }
            else
            {
                type = -1;
            }
        }
        else
        {
            constraintState = -1;
            type = -1;
            keyUsageState = -1;
        }
  
        try
        {
            // The private key comes from at most one source: a key store stream whose third
            // element holds a version 0 or 1 sequence of eight integers, or a ready object.
            if (keyParams != null && privateKey != null)
            {
                throw new Exception("Both the private key parameters are set; binary and object.");
            }
            else if (keyParams != null)
            {
                java.lang.Object privateKeyStoreSequence = new DerReader(keyParams).read(true);
                Vector privateKeySequence = (Vector)new DerReader(new ByteArrayInputStream((byte[])((Vector)privateKeyStoreSequence).elementAt(2))).read(true);
                int i = ((BigInteger)privateKeySequence.elementAt(0)).intValue();
                if (i != 0 && i != 1) 
                {
                    throw new IllegalArgumentException("wrong version for RSA private key");
                }
                this.privateKey = new PrivateCrtKeyParams(
                    (BigInteger) privateKeySequence.elementAt(1),
                    (BigInteger) privateKeySequence.elementAt(2),
                    (BigInteger) privateKeySequence.elementAt(3),
                    (BigInteger) privateKeySequence.elementAt(4),
                    (BigInteger) privateKeySequence.elementAt(5),
                    (BigInteger) privateKeySequence.elementAt(6),
                    (BigInteger) privateKeySequence.elementAt(7),
                    (BigInteger) privateKeySequence.elementAt(8));
            }
            else if (privateKey != null)
            {
                this.privateKey = privateKey;
            }
            else
            {
                this.privateKey = null;
            }
        }
        catch (Exception e)
        {
            // Any failure in this block, including cast or index errors, becomes a plain Exception
            // with this prefix.
            throw new Exception("Private key invalid: " + e.getMessage());
        }

        publicKey = new RsaKeyParams(false, (BigInteger) v33.elementAt(0), (BigInteger) v33.elementAt(1));
        // Reads and writes go to the per-stream copy when one exists, else to knownIssuers.
        Dictionary h = keyHash0 == null ? knownIssuers : keyHash0;
        // Self-signed path: the certificate is checked with its own public key, and a constraint
        // state of 1 sends it to the issuer lookup instead.
        if (tbsCertificate.first.equals(tbsCertificate.second) && isNonPositive(constraintState))
        {
            TrustedKey of = new TrustedKey(publicKey, tbsCertificate.startDate, tbsCertificate.endDate, tbsCertificate.version);

            boolean valid = verifySignature(of, sigHash, bytes);
            signatureValid = valid;
            if (isNonPositive(keyUsageState))
            {
                if (onlyThisCert)
                {
                    this.trusted = valid;
                    // Registered under first only at top level and only when onlyThisCert is set,
                    // whether or not the signature verified.
                    if (keyHash0 == null)
                    {
                        h.put(tbsCertificate.first, of);
                    }
                }
                else
                {
                    this.trusted = false;
                }
            }
            else
            {
                this.trusted = false;
            }
            if (valid)
            {
                rootSerialNumber = of.serialNumber;
            }
            else
            {
                rootSerialNumber = BigInteger.ZERO;
            }
            certificateType = 3;
        }
        else
        {
            // No entry for first means the signature can't be checked, so signatureValid is false.
            TrustedKey of = (TrustedKey) h.get(tbsCertificate.first);
            if (of != null)
            {
                signatureValid = verifySignature(of, sigHash, bytes);
                // A verified certificate becomes an issuer under second only with onlyThisCert and
                // both states at 0 or -1; it keeps the root's serial.
                if (signatureValid && onlyThisCert && isNonPositive(constraintState) && isNonPositive(keyUsageState))
                {
                    of = new TrustedKey(publicKey, tbsCertificate.startDate, tbsCertificate.endDate, of.serialNumber);
                    h.put(tbsCertificate.second, of);
                }
            }
            else
            {
                signatureValid = false;
            }
            if (signatureValid)
            {
                rootSerialNumber = of.serialNumber;
            }
            else
            {
                rootSerialNumber = BigInteger.ZERO;
            }
            this.trusted = signatureValid;
            certificateType = type;
        }
    }

    // Serial number left-padded or cut to 20 bytes
    public final byte[] getSerialNumberBytes()
    {
        // A 3-byte array is copied to positions 17–19 after 17 zero bytes; a 21-byte array has its
        // first 20 bytes copied and the last dropped.
        byte[] vl =  this.serialNumber.toByteArray();
        int len = 20;
        byte[] ret = new byte[20];
        if (vl.length <= len) len = vl.length;
        System.arraycopy(vl, 0, ret, 20 - len, len);
        return ret;
    }

    /**
     * Defaults to onlyThisCert false and no private key object, so nothing is registered and a
     * self-signed certificate is never trusted.
     */
    public CertificateInfo(InputStream is, InputStream keyParams) throws Exception
    {
        this(is, keyParams, false);
    }

    public CertificateInfo(InputStream is, InputStream keyParams, boolean onlyThisCert) throws Exception
    {
        this(is, keyParams, onlyThisCert, null);
    }

    /**
     * Passing null as the key table makes this construction use knownIssuers.
     */
    public CertificateInfo(InputStream is, InputStream keyParams, boolean onlyThisCert, RsaKeyParams privateKey) throws Exception
    {
        this(is, keyParams, onlyThisCert, privateKey, null);
    }

    /**
     * Decrypts the signature with the issuer key, reads element 1 of the decoded sequence as the
     * signed digest and compares it to sigHash; a null issuer gives false.
     */
    private static boolean verifySignature(TrustedKey of, byte[] sigHash, byte[] bytes) throws Exception
    {
        boolean decrypted = false;
        if (of != null)
        {
            byte[] decr;
            try
            {
                AsymmetricCipher decrypt = new com.fensatia.sdk.internal.PaddedBlockCipher(new com.fensatia.sdk.internal.RsaEngine());
                decrypt.init(false, of.publicKey);
                decr = decrypt.processBlock(bytes, 0, bytes.length);
            }
            catch (Exception e)
            {
                throw new Exception("Signature decryption fail");
            }

            Vector v2 = (Vector) new DerReader(new ByteArrayInputStream(decr)).read(true);
            byte[] digest = (byte[]) v2.elementAt(1);
            // A length difference returns false, but any differing byte among equal lengths
            // throws.
            if (sigHash.length == digest.length)
            {
                int j = 0;
                for (; j < sigHash.length; j++) 
                {
                    if (sigHash[j] != digest[j])
                    {
                        break;
                    }
                }
                if (j != sigHash.length) 
                {
                    throw new Exception("Signature does not match");
                }
                decrypted = true;
            }
        }
        return decrypted;    
    }

    /**
     * Used on indexOf results, where -1 means absent.
     */
    private static boolean isPresent(int type)
    {
        return type >= 0;
    }

    /**
     * True for the absent (-1) and accepting (0) states; 1 fails.
     */
    private static boolean isNonPositive(int type)
    {
        return (type <= 0);
    }

    public final byte[] processWithPublicKey(boolean encrypt, byte[] in) throws Exception
    {
        // Encrypting or decrypting with the public key, a fresh random source wrapped around it
        // each call.
        this.cipher.init(encrypt, new RandomisedWrapper(this.publicKey, RsaSigner.randomSource()));
        return this.cipher.processBlock(in, 0, in.length);
    }

    public final byte[] sign(Digest digest, byte[] data) throws Exception
    {
        // Signs with privateKey, set only when a key stream or key object was given to the
        // constructor.
        return RsaSigner.sign(new DigestWrapper(digest), data, new RandomisedWrapper(this.privateKey, RsaSigner.randomSource()));
    }

    public final boolean verify(Digest digest, byte[] sig, byte[] data) throws Exception
    {
        return RsaSigner.verify(new DigestWrapper(digest), sig, data, new RandomisedWrapper(this.publicKey, RsaSigner.randomSource()));
    }

    public final byte[] processWithPrivateKey(byte[] in) throws Exception
    {
        // Always decrypts, as init is given false.
        this.cipher.init(false, new RandomisedWrapper(this.privateKey, RsaSigner.randomSource()));
        return this.cipher.processBlock(in, 0, in.length);
    }
}
