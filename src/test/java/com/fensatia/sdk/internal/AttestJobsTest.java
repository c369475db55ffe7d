package com.fensatia.sdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Vector;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * What the SDK signs with the user certificate, at the first commit's classes, without the SDK's
 * start (TransaktSDK.init stops at its keystore, see TransaktSDKTest): the certificate in the first
 * commit's in-memory secure store (CryptoTest.userCertificate).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AttestJobsTest {

    @Test
    public void aPresenceAttestationTokenIsSignedRs256WithTheUserCertificate() throws Exception {
        Service user = CryptoTest.userCertificate(new AuthCategory$Companion());
        String token = new AttestationTokenGenerator(user, new AttestationTokenHeaderFactory(), new AutofillHintsFactory(), new TokenSigner())
                .generate(SignatureAlgorithm.RS256, HashAlgorithm.SHA256, "0a1b");
        String[] parts = token.split("\\.");
        assertEquals(3, parts.length);
        assertEquals("RS256", json(parts[0]).getString("alg"));
        assertEquals("User", json(parts[0]).getString("kid"));
        assertEquals("0a1b", json(parts[1]).getString("hash"));
        assertEquals("presence", json(parts[1]).getString("attestation_type"));
        assertTrue(signed(parts));
    }

    @Test
    public void anAuthAnswerIsSignedOverTheAuthsDataAndTheAnswer() throws Exception {
        UserResponse response = new UserResponse();
        response.authId = "auth-1";
        response.subjectReply = "Accept";
        response.textFields = new String[] {"note"};
        response.keyId = "user-key";
        response.authPayload = new JSONObject().put("jwt_header", new JSONObject().put("alg", "RS256")).put("data", "pay 10").toString();
        response.signingCredential = new AuthAnswerOperation$3(null, CryptoTest.userCertificate(new AuthCategory$Companion()).getCertificate());
        Vector<?> request = AuthAnswerRequest.buildAuthAnswer(new PinVersion("1"), response, new ResultStatus(0, null));

        assertEquals(16384, request.get(0));
        JSONObject answer = new JSONObject((String) request.get(1)).getJSONObject("auth_answer");
        assertEquals("auth-1", answer.getString("auth_id"));
        String[] parts = answer.getString("signed_data").split("\\.");
        assertEquals("user-key", json(parts[0]).getString("kid"));
        JSONObject body = json(parts[1]);
        assertEquals("pay 10", body.getString("data"));
        JSONObject attributes = body.getJSONObject("answer").getJSONObject("auth_attributes");
        assertEquals("Accept", attributes.getString("subject_reply"));
        assertEquals("note", attributes.getJSONArray("text_fields").getString(0));
        assertTrue(signed(parts));
    }

    private static JSONObject json(String part) throws Exception {
        return new JSONObject(new String(Base64.getUrlDecoder().decode(part), StandardCharsets.UTF_8));
    }

    /** header.payload.signature: the signature by the user certificate over the first two. */
    private static boolean signed(String[] parts) throws Exception {
        return CryptoTest.signedByUser((parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII), Base64.getUrlDecoder().decode(parts[2]));
    }

    @Test
    public void aFileDescriptorWithAQuoteOrBackslashStaysOneJsonString() throws Exception {
        String descriptor = "C:\\docs\\\"q1\" report.pdf";
        JSONObject payload = new JSONObject(TransaktFilePresenceAttester.Companion.attestationData("a.b.c", descriptor).getPayload());

        JSONObject attestation = payload.getJSONObject("file_presence_attestation");
        assertEquals("a.b.c", attestation.getString("signed_data"));
        assertEquals(descriptor, attestation.getString("file_descriptor"));
        assertEquals(2, attestation.length());
    }
}
