package com.fensatia.sdk.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;

import app.nativeloader.u;

/** 
 * ASN1 encoder for asymmetric signatures.
 */
public final class SignatureEncoder {

    /** 
     * Builds a signed ASN1 sequence using the given subject, key pair and integers.
     * 
     * @param subjectName encoded subject
     * @param key generated key pair
     * @param challengeBytes integers to include as an attribute
     * 
     * @return signed ASN1 sequence
     */
    public static byte[] buildSignature(byte[] subjectName, RsaKeyPair key, BigInteger[] challengeBytes) throws Exception {
        // Both key halves must be RsaKeyParams instances, or the casts throw ClassCastException.
        return buildSignedData(

            subjectName,
            encodeSequence((RsaKeyParams) key.publicKey),
            challengeBytes,
            new RsaSigner(new Sha256Digest()),
            new RandomisedWrapper((RsaKeyParams) key.privateKey, AuthCategory.getRandom())
        );
    }

    /** 
     * Builds ASN1 signed data using the given subject, public key information, integers, hash
     * function and signing key.
     * 
     * @param subjectName encoded subject
     * @param keyInfo public key info
     * @param challengeBytes integers to include as an attribute
     * @param digest hash function
     * @param signature signing key
     * 
     * @return ASN1 signed data
     */
    public static byte[] buildSignedData(byte[] subjectName, byte[] keyInfo, BigInteger[] challengeBytes, DataSigner digest, CipherParams signature) throws Exception {
        
        //signed subject
        byte[] subject = buildSignedSubject(subjectName, keyInfo, challengeBytes);
        
        //signature
        ByteArrayOutputStream ids = new ByteArrayOutputStream();
        Asn1OutputStream x1 = new Asn1OutputStream(ids);
        // The signature covers the whole encoded subject, including its tag and length. The same
        // bytes must be the ones written below, or verification fails.
        x1.writeBitString(CipherUtils.sign(digest, subject, signature));
        x1.flush();
        
        //signed data
        ByteArrayOutputStream signedData = new ByteArrayOutputStream();
        Asn1OutputStream x2 = new Asn1OutputStream(signedData);
        // The layout follows a PKCS#10 certification request: request info, then algorithm
        // identifier, then signature bit string.
        x2.write(subject);
        // This identifier names the signature scheme. It must agree with the digest and signer
        // passed in.
        x2.writeSequence(encodeOid("1.2.840.113549.1.1.11"));
        x2.write(ids.toByteArray());
        x2.flush();

        //asn1 sequence
        return ByteEncoder.encode(0x30, signedData.toByteArray());
    }

    /** 
     * Builds an ASN1 subject sequence using the given subject, public key info, and integers.
     * 
     * @param subjectName encoded subject
     * @param keyInfo public key info
     * @param challengeBytes integers to include as an attribute
     * 
     * @return ASN1 subject sequence
     */
    private static byte[] buildSignedSubject(byte[] subjectName, byte[] keyInfo, BigInteger[] challengeBytes) throws IOException {
        
        //check sequence
        if (subjectName.length < 2 || subjectName[0] != 0x30) {
            // 0x30 is the SEQUENCE tag, and two bytes is the smallest tag-plus-length header. A
            // null subject throws NullPointerException at the length check.
            throw new IllegalArgumentException("Invalid subject format");
        }
        
        //check length
        boolean successful = DerLengthValidator.isValid(subjectName);
        if (!successful)
            throw new IllegalArgumentException("Invalid subject length or format");
        
        //merge all encoded bytes
        ByteArrayOutputStream subject = new ByteArrayOutputStream();
        Asn1OutputStream x = new Asn1OutputStream(subject);
        // Version 0, subject, public key info, then attributes, in PKCS#10 request info order.
        // Reordering them breaks parsing.
        x.writeInteger(BigInteger.ZERO);
        x.write(subjectName);
        x.write(keyInfo);
        x.writeAttributes(encodeIntegersAttribute(challengeBytes));
        x.flush();

        //asn1 sequence
        return ByteEncoder.encode(0x30, subject.toByteArray());
    }

    /** 
     * Builds an ASN1 extension request attribute holding the given integers.
     * 
     * @param challengeBytes integers to encode
     * 
     * @return integers attribute bytes, or null if there are no integers
     */
    private static byte[] encodeIntegersAttribute(BigInteger[] challengeBytes) throws IOException {
        
        //skip if there are no integers
        byte[] integers = encodeIntegers(challengeBytes);
        // With no integers there is no attribute, and null is passed on to writeAttributes.
        if (integers == null)
            return null;
        
        //wrap all bytes
        byte[] ints = ByteEncoder.encode(
            
            0x30, //sequence
            integers
        );
        
        //merge all encoded bytes
        ByteArrayOutputStream intsAttr = new ByteArrayOutputStream();
        Asn1OutputStream x2 = new Asn1OutputStream(intsAttr);
        x2.writeOid(
            "1.2.840.113549.1.9.14" //extension request
        );
        // An attribute's values form a SET, here holding one Extensions sequence.
        x2.writeSet(ints);
        x2.flush();

        //asn1 sequence
        return ByteEncoder.encode(0x30, intsAttr.toByteArray());
    }

    /** 
     * Builds an ASN1 extension holding the given integers as a sequence.
     * 
     * @param challengeBytes integers to encode
     * 
     * @return extension bytes, or null if there are no integers
     */
    private static byte[] encodeIntegers(BigInteger[] challengeBytes) throws IOException {
        
        //skip if integers are absent
        if (challengeBytes == null || challengeBytes.length == 0)
            return null;
        
        //merge all encoded bytes
        ByteArrayOutputStream sequence = new ByteArrayOutputStream();
        Asn1OutputStream x1 = new Asn1OutputStream(sequence);
        x1.writeOid(
            u.a(1764)
        );
        
        //integer sequence
        ByteArrayOutputStream ints = new ByteArrayOutputStream();
        Asn1OutputStream x2 = new Asn1OutputStream(ints);
        // toByteArray gives minimal two's-complement bytes, so 255 encodes as 00 FF and negative
        // values stay negative. A null element throws NullPointerException.
        for (int i=0; i<challengeBytes.length; i++)
            x2.writeIntegerBytes(
                challengeBytes[i].toByteArray()
            );
        // The integer sequence is next wrapped in an OCTET STRING as the extension value. No
        // criticality flag is written, so the extension defaults to non-critical.
        x2.flush();
        
        //asn1 sequence
        x1.write(
            ByteEncoder.encode(
                
                0x04, //octet string
                ByteEncoder.encode(
                    
                    0x30, //sequence
                    ints.toByteArray()
                )
            )
        );
        x1.flush();

        //asn1 sequence
        return ByteEncoder.encode(0x30, sequence.toByteArray());
    }

    /** 
     * Builds the ASN1 modulus and exponent encodings of the given key.
     * 
     * @param keyInfo public key info
     * 
     * @return encoded modulus and exponent bytes
     */
    private static byte[] encodeModulusAndExponent(RsaKeyParams keyInfo) throws IOException {

        //merge modulus and exponent
        ByteArrayOutputStream parameters = new ByteArrayOutputStream();
        Asn1OutputStream x = new Asn1OutputStream(parameters);
        // Modulus before exponent is the RSA public key order; swapping them gives a different
        // key.
        x.writeInteger(keyInfo.modulus); //modulus
        x.writeInteger(keyInfo.exponent); //exponent
        x.flush();
        return parameters.toByteArray();
    }

    /** 
     * Builds the contents of an ASN1 algorithm identifier with the given object identifier.
     * 
     * @param oid object identifier
     * 
     * @return ASN1 encoded algorithm identifier contents
     */
    private static byte[] encodeOid(String oid) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        Asn1OutputStream x = new Asn1OutputStream(body);
        x.writeOid(oid); //object identifier
        // Explicit NULL parameters, as the RSA algorithm identifiers carry.
        x.writeNull(); //parameters
        x.flush();
        return body.toByteArray();
    }

    /** 
     * Builds the ASN1 public key info contents for the given key.
     * 
     * @param keyInfo public key info
     * 
     * @return public key info bytes
     */
    private static byte[] encodeCertificateInfo(RsaKeyParams keyInfo) throws IOException {

        //merge oid and key info
        ByteArrayOutputStream info = new ByteArrayOutputStream();
        Asn1OutputStream x = new Asn1OutputStream(info);
        x.writeSequence(
            encodeOid("1.2.840.113549.1.1.1") //rsa encryption
        );
        // The modulus and exponent sequence goes inside a BIT STRING, as subject public key info
        // requires.
        x.writeBitString(
            ByteEncoder.encode(0x30, encodeModulusAndExponent(keyInfo))
        );
        x.flush();

        return info.toByteArray();
    }

    /** 
     * Builds an ASN1 encoded sequence with the given key info.
     * 
     * @param keyInfo public key info
     * 
     * @return ASN1 encoded public key info sequence
     */
    private static byte[] encodeSequence(RsaKeyParams keyInfo) throws IOException {
        ByteArrayOutputStream sequence = new ByteArrayOutputStream();
        Asn1OutputStream x = new Asn1OutputStream(sequence);
        // This adds the outer subject public key info sequence around the algorithm and key
        // fields.
        x.writeSequence(encodeCertificateInfo(keyInfo));
        x.flush();
        return sequence.toByteArray();
    }
}
