package com.fensatia.sdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.Test;

import com.fensatia.sdk.SecureDataFailed;

import gateway.GatewayServices;

/**
 * SecureDataImpl over the service key a signup provisions (its kid and AES key): it seals a compact
 * JWE that the key opens; a push auth the gateway seals passes the split (the stand-in's separator
 * token), alg, enc, kid and the content key's unwrap, and is refused as the unwrapped key's algorithm
 * is checked against a hidden name (AesGcmHelper.isKeyValid).
 */
public class SecureDataImplTest {

    @Test
    public void itSealsUnderTheServiceKeyAndStopsOpeningAtTheHiddenKeyAlgorithm() throws Exception {
        byte[] key = new byte[32];
        new SecureRandom().nextBytes(key);
        AesGcmHelper helper = new AesGcmHelper(new SecureRandom());
        WrapSettings serviceKey = new WrapSettings(new SecretKeySpec(key, "AES"), "kid-1");
        SecureDataImpl secureData = new SecureDataImpl(helper, new KeySelector(serviceKey, new AesGcmCipher(helper)), null,
                serviceKey, null, null);

        // The header names the kid; the content key is wrapped under the service key (nonce ||
        // ciphertext || tag); the content is A256GCM with the header part as AAD.
        String[] parts = secureData.lock("{\"auth_id\":\"a1\"}").split("\\.");
        assertEquals(5, parts.length);
        assertEquals("kid-1", new JSONObject(new String(decode(parts[0]))).getString("kid"));
        byte[] wrapped = decode(parts[1]);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, wrapped, 0, 12));
        byte[] contentKey = cipher.doFinal(wrapped, 12, wrapped.length - 12);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(contentKey, "AES"), new GCMParameterSpec(128, decode(parts[2])));
        cipher.updateAAD(parts[0].getBytes());
        cipher.update(decode(parts[3]));
        assertEquals("{\"auth_id\":\"a1\"}", new String(cipher.doFinal(decode(parts[4]))));

        // Its content key unwraps as unlock unwraps it; the unwrapped key's algorithm is then
        // compared with a hidden name, so unlock refuses it as corrupt content.
        String push = GatewayServices.seal(key, "kid-1", "{\"service_id\":\"s1\"}");
        String[] pushParts = push.split(app.nativeloader.NativeUtils.nativeLookup(1775));
        assertEquals(32, AesGcmCipher.decrypt(serviceKey.wrappingKey, decode(pushParts[1]), null).length);
        try {
            secureData.processPushAuth(push);
            fail("opened");
        } catch (SecureDataFailed expected) {
            assertEquals("JWE content corrupt", expected.getMessage());
        }
        // Under another kid it stops earlier, at the header.
        try {
            secureData.processPushAuth(GatewayServices.seal(key, "kid-2", "{}"));
            fail("opened");
        } catch (SecureDataFailed expected) {
            assertEquals("JWE header 'kid' invalid", expected.getMessage());
        }
    }

    private static byte[] decode(String part) {
        return Base64.getUrlDecoder().decode(part);
    }
}
