package com.fensatia.sdk.internal;

import java.security.MessageDigest;

/**
 * The record state of an eSocket session ({@link SecureSocketConnection#keys}): the session id,
 * the keys derived in the challenge exchange (both from one secret), the server's clock offset
 * (ms) and the initial packet the client returns in its Finished record. A session kept in a
 * {@link SessionInfo} restores it.
 */
public final class SessionKeys {
    public byte[] sessionId;
    public KeyMaterial readKey;
    public KeyMaterial writeKey;
    public long timeOffset;
    public byte[] initialPacket;

    /** What the server's Finished record begins with: the SHA-256 of the session id and secret. */
    public final byte[] handshakeHash() {
        MessageDigest digest = KeyDerivation.sha256();
        digest.update(sessionId == null ? new byte[0] : sessionId);
        digest.update(readKey.getAuthId());
        return digest.digest();
    }

    /** Takes the id, secret and initial packet of a kept session, if it has them all. */
    final void restore(SessionInfo session) {
        if (session.sessionKey != null && session.getChallenge() != null && session.getAuthId() != null) {
            sessionId = session.getAuthId();
            readKey = new KeyMaterial(session.sessionKey);
            writeKey = new KeyMaterial(session.sessionKey);
            initialPacket = session.getChallenge();
        }
    }

    /** Keeps this session, with the certificates it ran with, in the session info. */
    final void store(SessionInfo session, byte[] userCertificate, byte[] companyCertificate) {
        session.userCertificate = userCertificate;
        session.companyCertificate = companyCertificate;
        session.sessionKey = readKey.getAuthId();
        session.challenge = initialPacket;
        session.authId = sessionId;
    }
}
