package com.fensatia.sdk.internal;

import java.io.IOException;

/**
 * The payload an offline auth's QR code carries (Base64url, read as OfflineAuthProtos.OfflineAuthPayload
 * for its service id): the service it is for (1), and the offline auth (OfflineAuthMessages) sealed for
 * the device's RSA key: its content key wrapped with RSA-OAEP (2) and its content in AES-GCM as
 * nonce || ciphertext || tag (3).
 */
public final class OfflineAuthPayload {
    public static final class Envelope {
        public String id = "";
        public byte[] encryptedKey = new byte[0];
        public byte[] content = new byte[0];

        /**
         * @throws OfflineAuthException when the bytes are not a payload
         */
        public static Envelope parse(byte[] bytes) {
            Envelope envelope = new Envelope();
            try {
                CodedInput in = CodedInput.newInstance(bytes);
                for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                    switch (tag >>> 3) {
                        case 1: envelope.id = in.readString(); break;
                        case 2: envelope.encryptedKey = in.readBytes().toByteArray(); break;
                        case 3: envelope.content = in.readBytes().toByteArray(); break;
                        default: in.skipField(tag);
                    }
                }
            } catch (IOException e) {
                throw new OfflineAuthException("Offline auth payload malformed");
            }
            return envelope;
        }
    }
}
