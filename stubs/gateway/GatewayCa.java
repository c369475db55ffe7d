/*
 * Stand-in for the bank's certificate authority behind its eSocket gateway (part of the stand-in
 * gateway, see Gateway): a root certificate and key made for this repository (the root is the
 * one the app gives the SDK, src/main/resources/com/fensatia/sdk/certificates/), which certifies
 * the gateway's own certificate (TLS and eSocket company certificate) and the user certificates
 * the SDK enrols. Certificates are X.509 v3, signed SHA256withRSA; a user certificate is marked by
 * the client-auth extended key usage, the gateway's by server-auth.
 */
package gateway;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

final class GatewayCa {
    private static final String ROOT_KEY =
            "MIIEvwIBADANBgkqhkiG9w0BAQEFAASCBKkwggSlAgEAAoIBAQDVYVMp2kXHogdAu/3FEo+l8hnRfr1ETBEAJPnLeFAlplzs"
            + "cYhAu7uqctDsVlEvgujN6wJ7oCWNbR6Xn6CVLeESa83rUu+52ZT2kLPpY2HUBY8AvnBHJsyMhAlrsZ673pX9claK01KpGbOF"
            + "ZBwoM6h7F/w329kTdjc0+5hmggSJPfgtDVfLfx2C4BTxD+htT8O9OOz+2kEWT+OsqDJA18qSp+Sb6ZCO7+FCLvMuZW/AWlJX"
            + "zXKRjcAG/vqeTBdF+H5lZDkEQN7hWTIDQ/+Iiv2yTJUeLY7XGiNbMSpvmEmqGqPqtAFvSvOJExYHFSrmTKUilJQyp7/25k+3"
            + "1mB+FgWNAgMBAAECggEABmmV17ilBzJR2HqtzinYIksLxpVx96b3jdMOpLQ5aGA/A6YHy7Y4lg88QxX2+6AKAgIxgWiXKFBi"
            + "rnjQGRuXW3fc6NkFtkaZKO3BUl63tmjyWrneYu0CEaj4JYHhfNDcHhE9E4/1OHq6v+P5yqV+xzA51q3nMKQJVbDH7DC1FTC2"
            + "+PPzciLe+zxD09lve0zfqwkFYqLsxkqxrvwkskVJ+24hUYBkLplzhnzWRZRkXLHB57N3cIi4qcS3CoCaasjhXi86UtMBYE1y"
            + "oGiefsQklC5c6W9CSVUAwrJAhjX9slrCO7IlvdLBc8cPalWw4arsk21Wjj+TSsoTcwbgdmkiCwKBgQD8rnI4UeKNjGKLgouA"
            + "1/SeAYRa1pitCczpuuxQv4hCmGtezUQZBqqsRRSU4S2JRto5fR2zBKJUVxeYPOYf6w2KjtOdxLcPm/49U6/3EgX5Z1yv3wj8"
            + "RNcoPCGPhrGiqCRYbGqEaS6vNp0ONHuX+V5OEO7S0E+vi3GDuYmmCTUk4wKBgQDYLr3oBrsoaw1rQs8Z9BEganEe17EdWNC1"
            + "fECiWE2dEjQbRQhsrhPtcQADY9BghEX7ay2uyF2Vm5PUm0lhb2qTQL92yAq52UxG6xQDV/SxD94kDewhq4Fs5RZV5N6bAR98"
            + "5Hf3FLvZaEvkJ/wB4juVOENtFFZvIR+goYPXmaamzwKBgQDQ4ORK6mX93S8ZZLEtsVflxhtDfGJ5qMBb9smjdrGNW7JmjAjf"
            + "J0OvZOu+puadtJRxMZx7gDkwv04h6zXQ7N4kzCzjHtq1bJ6e06+C7sNBiNB2Ekm7QK0b9ZlIrG/rplNlRTpIeyq8bMkoFPqW"
            + "hu4OWrESVGGLHBqaaaYAO1xTQQKBgQDTBFUkviVEH7Lahz0mpUFuddfzdjERZ1daP23LygwAjPtFvw2pIAadl9aeeHi3LYYu"
            + "EwFlgXkwBsu3FNj8/cd28xWxOTSXEo/NDbvcQ6e6ibWZVemvN/y+saMqtpu/i8oTm+Opz5hJb+/cRldL82ubjW7rc5WnJhr8"
            + "LYxHEFlGqwKBgQDKP1Ssz2eLsKMhbp7F8z8eGUdAp01mM5lm4pAUAbV7TvivGXZzcEW6MxapR+XK6bz3GhAB5oliaYYc7dVa"
            + "XM7Nrsjzj189Y4Q6jeVUd9m5hMInSUfCHr617pVZi85S1E1K55AHWCkpc5q5qDmJIjkHtcMP9WK75WO3d0dDfTBb0g==";
    private static final String ROOT_CERT =
            "MIIDMTCCAhmgAwIBAgIUeE6SOrLkRDm7AegnHgXu8gAX0dowDQYJKoZIhvcNAQELBQAwIDEeMBwGA1UEAwwVU3RhbmQtaW4g"
            + "Z2F0ZXdheSByb290MB4XDTI2MTIxNzE3MDE0M1oXDTQ2MTIxMjE3MDE0M1owIDEeMBwGA1UEAwwVU3RhbmQtaW4gZ2F0ZXdh"
            + "eSByb290MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA1WFTKdpFx6IHQLv9xRKPpfIZ0X69REwRACT5y3hQJaZc"
            + "7HGIQLu7qnLQ7FZRL4LozesCe6AljW0el5+glS3hEmvN61LvudmU9pCz6WNh1AWPAL5wRybMjIQJa7Geu96V/XJWitNSqRmz"
            + "hWQcKDOoexf8N9vZE3Y3NPuYZoIEiT34LQ1Xy38dguAU8Q/obU/DvTjs/tpBFk/jrKgyQNfKkqfkm+mQju/hQi7zLmVvwFpS"
            + "V81ykY3ABv76nkwXRfh+ZWQ5BEDe4VkyA0P/iIr9skyVHi2O1xojWzEqb5hJqhqj6rQBb0rziRMWBxUq5kylIpSUMqe/9uZP"
            + "t9ZgfhYFjQIDAQABo2MwYTAdBgNVHQ4EFgQURJsGQl8ZU06NORDdmoIzA/35/z0wHwYDVR0jBBgwFoAURJsGQl8ZU06NORDd"
            + "moIzA/35/z0wDwYDVR0TAQH/BAUwAwEB/zAOBgNVHQ8BAf8EBAMCAQYwDQYJKoZIhvcNAQELBQADggEBAEhzn93rnejBcmld"
            + "GSk7WXiuWae/4ak/kYvWxN9p/jtrc/wUDTaobnuNij82f+b/mnduEHZ+oA8rBnGjheR0XsKGVkWLJFJECZkYKyvFq+kvXDvY"
            + "VpjGNt0rk01KSWyJc9gSS8X0RtFffuX/WJO2qUnbemIjiSeePfiPxZxtPfcpYXBPGmODpFCWiEOzaFzuq/julNxuLzk0JT7j"
            + "2/DSuqVfcz/gvTqBsxA4HZQq4ZAviYsEZ1VFeKOxfaTaGzD+bfUyo1wFjhqWZqJmMkGd4RGIfCxaMOEIZv1oYcuzriieDlJ1"
            + "C7Y2AHQihvVLYxuhuMtJUrm2eDnCZ71L0oYmztI=";

    private static final SecureRandom RANDOM = new SecureRandom();

    final PrivateKey rootKey;
    final X509Certificate root;

    /** The repository's root, or (for a gateway the SDK must refuse) a new one. */
    GatewayCa(boolean foreign) throws Exception {
        if (foreign) {
            KeyPair pair = newKeyPair();
            rootKey = pair.getPrivate();
            root = certificate(sign(tbs(new BigInteger(64, RANDOM), name("Foreign root"), "Foreign root", pair.getPublic(), 0), rootKey));
        } else {
            rootKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(ROOT_KEY)));
            root = certificate(Base64.getDecoder().decode(ROOT_CERT));
        }
    }

    static KeyPair newKeyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    static X509Certificate certificate(byte[] der) throws Exception {
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
    }

    /** A certificate for the key: kind 1 a user (client auth), 2 the gateway (server auth). */
    X509Certificate issue(String commonName, PublicKey key, int kind, BigInteger serial) throws Exception {
        return certificate(sign(tbs(serial, root.getSubjectX500Principal().getEncoded(), commonName, key, kind), rootKey));
    }

    /** The public key of a PKCS#10 request, if its signature holds; else null. */
    static PublicKey requestKey(byte[] request) throws Exception {
        List<byte[]> parts = children(request);
        byte[] info = parts.get(0);
        List<byte[]> infoParts = children(info);
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(infoParts.get(2)));
        Signature signature = Signature.getInstance(algorithm(children(parts.get(1)).get(0)));
        signature.initVerify(key);
        signature.update(info);
        byte[] bits = content(parts.get(2));
        return signature.verify(java.util.Arrays.copyOfRange(bits, 1, bits.length)) ? key : null;
    }

    private static String algorithm(byte[] oid) {
        String[][] known = {{"1.2.840.113549.1.1.5", "SHA1withRSA"}, {"1.2.840.113549.1.1.11", "SHA256withRSA"},
                {"1.2.840.113549.1.1.12", "SHA384withRSA"}, {"1.2.840.113549.1.1.13", "SHA512withRSA"}};
        for (String[] algorithm : known) {
            if (java.util.Arrays.equals(oid(algorithm[0]), oid)) {
                return algorithm[1];
            }
        }
        throw new IllegalArgumentException("Unsupported request signature algorithm");
    }

    private static byte[] tbs(BigInteger serial, byte[] issuer, String subject, PublicKey key, int kind) {
        long now = System.currentTimeMillis();
        List<byte[]> extensions = new ArrayList<>();
        if (kind == 0) {
            extensions.add(extension("2.5.29.19", true, seq(bool())));
            extensions.add(extension("2.5.29.15", true, der(0x03, new byte[]{1, 0x06})));
        } else {
            extensions.add(extension("2.5.29.15", true, der(0x03, new byte[]{5, (byte) 0xa0})));
            extensions.add(extension("2.5.29.37", false, seq(oid(kind == 1 ? "1.3.6.1.5.5.7.3.2" : "1.3.6.1.5.5.7.3.1"))));
        }
        return seq(der(0xa0, integer(BigInteger.valueOf(2))), integer(serial), seq(oid("1.2.840.113549.1.1.11"), der(0x05, new byte[0])),
                issuer, seq(time(new Date(now - 3600_000L)), time(new Date(now + (kind == 0 ? 7300L : 365L) * 86_400_000L))),
                name(subject), key.getEncoded(), der(0xa3, seq(extensions.toArray(new byte[0][]))));
    }

    private static byte[] sign(byte[] tbs, PrivateKey key) throws Exception {
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(key);
        signature.update(tbs);
        byte[] bits = signature.sign();
        byte[] bitString = new byte[bits.length + 1];
        System.arraycopy(bits, 0, bitString, 1, bits.length);
        return seq(tbs, seq(oid("1.2.840.113549.1.1.11"), der(0x05, new byte[0])), der(0x03, bitString));
    }

    private static byte[] extension(String id, boolean critical, byte[] value) {
        return critical ? seq(oid(id), bool(), der(0x04, value)) : seq(oid(id), der(0x04, value));
    }

    private static byte[] name(String commonName) {
        return seq(der(0x31, seq(oid("2.5.4.3"), der(0x0c, commonName.getBytes(java.nio.charset.StandardCharsets.UTF_8)))));
    }

    private static byte[] time(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmmss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return der(0x17, format.format(date).getBytes());
    }

    private static byte[] bool() {
        return der(0x01, new byte[]{(byte) 0xff});
    }

    private static byte[] integer(BigInteger value) {
        return der(0x02, value.toByteArray());
    }

    private static byte[] oid(String dotted) {
        String[] arcs = dotted.split("\\.");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(Integer.parseInt(arcs[0]) * 40 + Integer.parseInt(arcs[1]));
        for (int i = 2; i < arcs.length; i++) {
            long arc = Long.parseLong(arcs[i]);
            int shift = 63 - Long.numberOfLeadingZeros(arc | 1);
            for (int bits = shift / 7 * 7; bits > 0; bits -= 7) {
                out.write((int) ((arc >> bits) & 0x7f) | 0x80);
            }
            out.write((int) (arc & 0x7f));
        }
        return der(0x06, out.toByteArray());
    }

    private static byte[] seq(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return der(0x30, out.toByteArray());
    }

    private static byte[] der(int tag, byte[] content) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        int length = content.length;
        if (length < 0x80) {
            out.write(length);
        } else {
            int bytes = (32 - Integer.numberOfLeadingZeros(length) + 7) / 8;
            out.write(0x80 | bytes);
            for (int i = bytes - 1; i >= 0; i--) {
                out.write(length >> (8 * i));
            }
        }
        out.write(content, 0, length);
        return out.toByteArray();
    }

    /** The content octets of one DER element. */
    private static byte[] content(byte[] element) {
        int[] header = header(element, 0);
        return java.util.Arrays.copyOfRange(element, header[0], header[0] + header[1]);
    }

    /** The elements (tag, length and content each) inside a DER constructed element. */
    private static List<byte[]> children(byte[] element) {
        byte[] body = content(element);
        List<byte[]> children = new ArrayList<>();
        for (int at = 0; at < body.length; ) {
            int[] header = header(body, at);
            int end = header[0] + header[1];
            children.add(java.util.Arrays.copyOfRange(body, at, end));
            at = end;
        }
        return children;
    }

    /** {offset of the content, its length} of the element at offset at. */
    private static int[] header(byte[] data, int at) {
        int length = data[at + 1] & 0xff;
        int offset = at + 2;
        if (length >= 0x80) {
            int bytes = length & 0x7f;
            length = 0;
            for (int i = 0; i < bytes; i++) {
                length = (length << 8) | (data[offset++] & 0xff);
            }
        }
        return new int[]{offset, length};
    }
}
