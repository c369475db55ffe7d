/*
 * Implements SecureData's lock and unlock as compact JWE strings, and passes decrypted push and
 * offline auth payloads on to the session and handlers. lock makes a fresh 256-bit AES key and
 * encrypts the text with AES-GCM, using the Base64 header as associated data. It then wraps the
 * key through KeySelector and serializes header, wrapped key and encrypted blob through
 * JweCompact. unlock parses the string and checks the header's alg, enc and kid. It then unwraps
 * the content key, either with AES-GCM under KeySelector's wrapping key or with the RSA private
 * key from SigningStep, and decrypts. processPushAuth builds on unlock, while processOfflineAuth
 * parses its own envelope.
 */
package com.fensatia.sdk.internal;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidParameterSpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

import com.fensatia.sdk.SecureData;
import com.fensatia.sdk.SecureDataFailed;

import android.util.Base64;

import app.nativeloader.u;

public final class SecureDataImpl implements SecureData
{
    private final AesGcmHelper aesHelper;
    private final KeySelector keyHelper;
    private final SigningStep keyStore;
    /**
     * Supplies the keyId that lock writes into every header and that unlock requires to match.
     */
    private final WrapSettings DefaultServiceConfiguration;
    private final SessionContext session;
    private final OfflineAuthHandler offlineHandler;

    public SecureDataImpl(AesGcmHelper aesHelper, KeySelector keyHelper, SigningStep keyStore, WrapSettings DefaultServiceConfiguration, SessionContext session, OfflineAuthHandler offlineHandler)
    {
        this.aesHelper = aesHelper;
        this.keyHelper = keyHelper;
        this.keyStore = keyStore;
        this.DefaultServiceConfiguration = DefaultServiceConfiguration;
        this.session = session;
        this.offlineHandler = offlineHandler;
    }

    @Override
    public final String lock(String dataToLock)
    {
        int i = stateCounter + 73;
        stateFlag = i % 128;
        if (i % 2 != 0)
        {
            int fault = 69 / 0;
        }

        if (dataToLock == null)
        {
            throw new NullPointerException("dataToLock == null");
        }

        // enc is fixed at A256GCM, which unlock insists on; kid ties the message to this
        // configuration's key id.
        String header = String.format("{\"alg\":\"%s\",\"enc\":\"A256GCM\",\"kid\":\"%s\"}", u.a(52), DefaultServiceConfiguration.keyId);
        String jwe;

        try
        {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            // The generator draws from the helper's random source, so each call to lock gets a new
            // content key.
            generator.init(256, aesHelper.random);
            SecretKey key = generator.generateKey();
            // Flags 10 are URL_SAFE plus NO_WRAP. unlock uses the raw first dot-separated segment
            // as associated data, so decryption succeeds only if that segment equals these bytes.
            byte[] aad = Base64.encode(header.getBytes(), 10);
            EncryptedBlob encData = aesHelper.encrypt(key, dataToLock.getBytes(), aad);
            byte[] encKey = keyHelper.wrapKey(key);
            jwe = new JweCompact(header, encKey, encData).serialized;
        }
        catch (NoSuchAlgorithmException ex)
        {
            throw new RuntimeException("Error when locking, should never happen");
        }
        catch (CryptoException ex)
        {
            throw new RuntimeException("Error when locking, should never happen");
        }
        catch (javax.crypto.AEADBadTagException ex)
        {
            throw new RuntimeException("Error when locking, should never happen");
        }

        i = stateCounter + 37;
        stateFlag = i % 128;
        if (i % 2 != 0)
        {
            int length = ((Object[]) null).length;
        }
        return jwe;
    }

    @Override
    public final String unlock(String jween) throws SecureDataFailed
    {
        if (jween == null)
        {
            throw new NullPointerException("jweString == null");
        }
        JweCompact e = null;
        JweHeader h = null;
        byte[] aad = null;
        try
        {
            e = new JweCompact(jween);
            // The associated data is the header segment exactly as received, before any decoding.
            aad = jween.split("\\.")[0].getBytes();
        }
        catch (JwePartsException ex)
        {
            throw new SecureDataFailed("JWE should have 5 parts");
        }
        catch (JweBase64Exception ex)
        {
            throw new SecureDataFailed("JWE base64 invalid");
        }
        try
        {
            h = new JweHeader(e.header);
        }
        catch (JSONException ex)
        {
            throw new SecureDataFailed("JWE header malformed");
        }

        int i = stateCounter + 101;
        stateFlag = i % 128;
        // A KeySelector match leaves the block early; otherwise alg must pass SigningStep.isMarker
        // or unlock fails.
        checkAlg:
        {
            if (i % 2 != 0)
            {
                boolean wrapped = KeySelector.isMatch(h.alg);
                ((SecureDataImpl) null).baseHashCode();
                if (wrapped)
                {
                    break checkAlg;
                }
            }
            else if (KeySelector.isMatch(h.alg))
            {
                break checkAlg;
            }
            i = stateFlag + 123;
            stateCounter = i % 128;
            if (!SigningStep.isMarker(h.alg))
            {
                throw new SecureDataFailed("JWE header 'alg' invalid");
            }
        }
        // JweHeader fills fields with optString, so a missing enc becomes an empty string and
        // fails this check instead of throwing.
        if (!h.enc.equals("A256GCM"))
        {
            throw new SecureDataFailed("JWE header 'enc' invalid");
        }

        if (!h.kid.equals(DefaultServiceConfiguration.keyId))
        {
            throw new SecureDataFailed("JWE header 'kid' invalid");
        }
        try
        {
            SecretKeySpec key = null;
            // The same isMatch test picks the unwrap path: AES-GCM under KeySelector's wrapping
            // key with no associated data, or else RSA with the key pair's private key.
            if (KeySelector.isMatch(h.alg))
            {
                byte[] ccb = AesGcmCipher.decrypt(keyHelper.observer.wrappingKey, e.encryptedKey, null);
                key = new SecretKeySpec(ccb, "AES");
            }
            else
            {
                byte[] ek = RsaOaepHelper.getChallenge(keyStore.keyPairSource.getRsaKeyPair().getPrivate(), e.encryptedKey);
                key = new SecretKeySpec(ek, "AES");
            }
            // Unwrapped bytes that AesGcmHelper does not accept as a key are rejected before any
            // content decryption is tried.
            if (!AesGcmHelper.isKeyValid(key))
            {
                throw new SecureDataFailed("JWE content corrupt");
            }
            byte[] dec = AesGcmHelper.decrypt(key, e.ciphertext, aad);
            // new String uses the platform default charset, as getBytes in lock does, so text
            // round-trips on the same platform.
            return new String(dec);
        }
        catch (CryptoException ex)
        {
            throw new SecureDataFailed("JWE content corrupt");
        }
        catch (NoSuchPaddingException ex)
        {
            throw new SecureDataFailed("JWE content corrupt");
        }
        catch (NoSuchAlgorithmException ex)
        {
            throw new SecureDataFailed("JWE content corrupt");
        }
        catch (InvalidKeyException ex)
        {
            throw new SecureDataFailed("JWE content corrupt");
        }
        catch (InvalidAlgorithmParameterException ex)
        {
            throw new SecureDataFailed("JWE content corrupt");
        }
        catch (IllegalBlockSizeException ex)
        {
            throw new SecureDataFailed("JWE content corrupt");
        }
        catch (BadPaddingException ex)
        {
            throw new SecureDataFailed("JWE content corrupt");
        }
        catch (InvalidParameterSpecException ex)
        {
            throw new SecureDataFailed("JWE content corrupt");
        }
        catch (InvalidCiphertextException ex)
        {
            throw new SecureDataFailed("JWE content corrupt");
        }
    }

    @Override
    public final void processPushAuth(String pushAuthPayload) throws SecureDataFailed
    {
        // unlock does the null check and all JWE validation; its SecureDataFailed passes through
        // unchanged.
        String unlocked = unlock(pushAuthPayload);
        // The parsed push auth is stored on the session before the JSON is read again for
        // service_id, so a later lookup failure leaves it set.
        session.setPushAuth(PushAuthParser.parse(unlocked));
        try
        {
            JSONObject obj = new JSONObject(unlocked);
            String serviceId = obj.getString("service_id");
            // The listener registered under service_id supplies the calls-to-action callback,
            // which receives an initiate event marked as coming from a push.
            InitiateCallToActionCallback handler = session.findListener(serviceId).getCallsToAction();
            ServiceLocator h = new ServiceLocator(session);
            CallToActionType t = new CallToActionType(session.getPushAuth(), h, serviceId);
            t.fromPush = true;
            handler.handle(new InitiateCallToActionCallback.Initiate(t));
        }
        catch (JSONException ex)
        {
            // A missing service_id or invalid JSON becomes an unchecked exception, not
            // SecureDataFailed.
            throw new RuntimeException(ex.toString());
        }

        int i = stateFlag + 39;
        stateCounter = i % 128;
        if (i % 2 == 0)
        {
            int length = ((Object[]) null).length;
        }
    }

    @Override
    public final void processOfflineAuth(String offlineAuthPayload) throws SecureDataFailed
    {
        int i = stateCounter + 21;
        stateFlag = i % 128;
        if (offlineAuthPayload == null)
        {
            throw new NullPointerException("offlineAuthPayload == null");
        }

        String payloadId;
        byte[] unlocked;
        try
        {
            // Base64.decode throws IllegalArgumentException on bad input, and the catch below
            // reports that as malformed.
            byte[] x = Base64.decode(offlineAuthPayload, 10);
            OfflineAuthPayload.Envelope e = OfflineAuthPayload.Envelope.parse(x);
            payloadId = e.id;
            // Envelope parsing and decryption with keyStore's keys both report failure as
            // malformed, while handler failures below are reported as corrupt.
            unlocked = OfflineAuthDecryptor.decrypt(this.keyStore, e);
        }
        catch (OfflineAuthException ex)
        {
            throw new SecureDataFailed("Offline auth payload malformed");
        }
        catch (IllegalArgumentException ex)
        {
            throw new SecureDataFailed("Offline auth payload malformed");
        }

        int v0 = stateFlag;
        stateCounter = (v0 + 87) % 128;
        v0 += 25;
        stateCounter = v0 % 128;
        try
        {
            if (v0 % 2 != 0)
            {
                offlineHandler.handle(unlocked, payloadId);
                return;
            }
            offlineHandler.handle(unlocked, payloadId);
        }
        catch (OfflineAuthException ex)
        {
            throw new SecureDataFailed("Offline auth encrypted payload corrupt");
        }
        int length = ((Object[]) null).length;
    }

    private static int stateFlag = 0;
    private static int stateCounter = 1;

    /**
     * Reads the three header fields. A string that is not JSON throws JSONException, which unlock
     * reports as a malformed header, and absent fields become empty strings.
     */
    final class JweHeader
    {
        final String alg;
        final String enc;
        final String kid;

        JweHeader(String jsonString) throws JSONException
        {
            JSONObject jsonObject = new JSONObject(jsonString);
            alg = jsonObject.optString(u.a(1837));
            enc = jsonObject.optString("enc");
            kid = jsonObject.optString("kid");
        }
    }

    private int baseHashCode()
    {
        return super.hashCode();
    }
}
