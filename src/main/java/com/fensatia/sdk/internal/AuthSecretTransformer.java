/*
 * Turns a raw secret into a response string by padding it, building a time-based token generator
 * and passing both to ResponseCalculator.calculate. transform pads the secret with '0' characters
 * and reads the Auth timestamp into a TimeCounter. It fills TokenParameters with fixed version,
 * mode and format and with the padded length. buildKey supplies the key from the Auth id, the
 * encoded service id and the selected button label. The static stateA/stateB counters are shared
 * by every instance and rewritten by each method.
 */
package com.fensatia.sdk.internal;

import java.nio.charset.Charset;

import kotlin.text.Charsets;

import app.nativeloader.NativeUtils;

public final class AuthSecretTransformer implements SecretTransformer {
    /**
     * ISO-8859-1 encodes each character from 0 to 255 as exactly one byte, so the id and label
     * byte counts equal their character counts.
     */
    private static final Charset CHARSET = Charsets.ISO_8859_1;

    private static int stateA = 1;
    private static int stateB = 0;

    static {
        int temp = stateA + 63;
        stateB = temp % 128;
        if (temp % 2 != 0) {
            int unused = 27 / 0;
        }
    }

    private final ServiceIdEncoder serviceIdEncoder;
    private final com.fensatia.sdk.Auth auth;

    /**
     * Constructs a transformer for the given authentication.
     *
     * @param serviceIdEncoder the encoder applied to the service id
     * @param auth             the authentication
     */
    public AuthSecretTransformer(ServiceIdEncoder serviceIdEncoder, com.fensatia.sdk.Auth auth) {
        this.serviceIdEncoder = serviceIdEncoder;
        this.auth = auth;
    }

    @Override public final String transform(String rawSecret) {
        StringBuilder secretBuilder = new StringBuilder(rawSecret);

        // Pad the secret with zeros to at least six characters.
        while (secretBuilder.length() < 6) {
            int temp = stateA + 37;
            stateB = temp % 128;
            secretBuilder.append("0");
            if (temp % 2 != 0) {
                ((AuthSecretTransformer) null).superHashCode();
            }

            temp = stateB + 91;
            stateA = temp % 128;
        }

        String secret = secretBuilder.toString();
        // The token depends on the Auth timestamp, so the same secret gives different responses
        // for different timestamps.
        long slot = auth.getTimestamp();
        TimeCounter counter = new TimeCounter(slot);
        int size = secret.length();
        TokenParameters requirements = new TokenParameters();
        requirements.version = 1;
        requirements.mode = 1;
        // The length is stored as a byte after padding, so it is at least 6; "abc000" gives 6.
        requirements.length = (byte) size;
        requirements.format = 2;
        // The key is rebuilt on every call, so it reflects the Auth's current id, service id and
        // selected button.
        requirements.key = buildKey();
        TokenSpec session = new TokenSpec(requirements, counter, 0L);

        final TokenGenerator secretGenerator = new TokenGenerator(session);
        try {
            // generate receives null and the generator's own parameters, and its output is
            // combined with the padded secret, not the raw one.
            return ResponseCalculator.calculate(secret, secretGenerator
                    .generate(null, secretGenerator.parameters));
        } catch (Exception e) {
            String text = NativeUtils.nativeLookup(1933);
            throw new SecretGenerationException(text);
        }
    }

    private byte[] buildKey() {
        int temp = stateA + 61;
        stateB = temp % 128;
        // The id bytes come first in the concatenation, so the order matters: for example, a
        // 2-byte id and a 3-byte encoded service id give 5 joined bytes.
        byte[] idBytes = auth.getId().getBytes(CHARSET);
        byte[] serviceIdBytes = serviceIdEncoder.encode(auth.getServiceId());
        byte[] joined = ByteUtils.concat(idBytes, serviceIdBytes);
        byte[] labelBytes = labelBytes();

        // The joined id bytes are the first input and the label bytes are the second input to
        // KeyDeriver.derive.
        byte[] key = KeyDeriver.derive(joined, labelBytes);

        temp = stateA + 15;
        stateB = temp % 128;
        return key;
    }

    private byte[] labelBytes() {
        int temp = stateB + 93;
        stateA = temp % 128;
        // The key depends on the label of whichever button the Auth has selected.
        byte[] bytes = auth.getSelectedButton().getLabel().getBytes(CHARSET);

        temp = stateA + 91;
        stateB = temp % 128;
        if (temp % 2 == 0) {
            return bytes;
        }
        int length = ((Object[]) null).length;
        return bytes;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
