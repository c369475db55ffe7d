package ch.clx.map.common_authenticator;

import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.crypto.RSASSASigner;
import com.nimbusds.jose.crypto.RSASSAVerifier;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.SignedJWT;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The authentication server's side of the JWTs, for tests: it signs its requests (RS256) with its
 * own key, seals them for a device in the app's JWE form (RSA1_5 content key, AES/CBC content,
 * "A128CBC-HS256" in the header) and opens and checks what the device sends back.
 */
public class AuthenticationServer {
    public final KeyPair keys = newKeyPair();

    public static KeyPair newKeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            return generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String base64(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    private static String base64Url(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    /** A request signed by the server; the claims are the protobuf fields by their JSON names. */
    public String sign(Map<String, Object> claims) throws Exception {
        JWTClaimsSet.Builder set = new JWTClaimsSet.Builder();
        claims.forEach(set::claim);
        SignedJWT jwt = new SignedJWT(new JWSHeader(JWSAlgorithm.RS256), set.build());
        jwt.sign(new RSASSASigner(keys.getPrivate()));
        return jwt.serialize();
    }

    /** The signed request sealed for the device's public key. */
    public String seal(String jws, PublicKey device, String enc) throws Exception {
        byte[] key = new byte[32];
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(key);
        new SecureRandom().nextBytes(iv);
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, device);
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        String header = "{\"cty\":\"JWT\",\"enc\":\"" + enc + "\",\"alg\":\"RSA1_5\"}";
        return base64Url(header.getBytes(StandardCharsets.UTF_8)) + "." + base64Url(rsa.doFinal(key)) + "."
                + base64Url(iv) + "." + base64Url(aes.doFinal(jws.getBytes(StandardCharsets.UTF_8))) + ".";
    }

    /** Opens a JWE the device sealed for the server and checks the device's signature inside. */
    public SignedJWT open(String jwe, PublicKey device) throws Exception {
        String[] parts = jwe.split("\\.");
        Base64.Decoder decoder = Base64.getUrlDecoder();
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        byte[] key = rsa.doFinal(decoder.decode(parts[1]));
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(decoder.decode(parts[2])));
        SignedJWT jws = SignedJWT.parse(new String(aes.doFinal(decoder.decode(parts[3])), StandardCharsets.UTF_8));
        if (!jws.verify(new RSASSAVerifier((RSAPublicKey) device))) {
            throw new SecurityException("not signed by the device");
        }
        return jws;
    }
}
