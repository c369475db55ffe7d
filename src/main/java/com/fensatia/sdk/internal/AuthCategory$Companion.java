/*
 * Persists authentication material in a KeyRecordStore under StoreKey keys built from a byte array
 * or a string. Enrolment generates an RSA key pair, signs the challenge with it and saves
 * challenge, signature and both keys as one AuthKeyData record. A later certificate replaces that
 * record with a SignedKeyData, but only when its public key verifies a signature made with the
 * saved private key. Other methods save and read plain KeyData records as raw bytes or UTF-8 text.
 * The SessionStore methods route through the text methods and turn store and I/O exceptions into
 * IllegalStateException.
 */
package com.fensatia.sdk.internal;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

import app.nativeloader.u;

public final class AuthCategory$Companion implements SessionStore {
    /**
     * One seed source instance, shared by every store built with the no-argument constructor.
     */
    public static final TimeStepper SEED_SOURCE = new DefaultSeedSource();
    public static final byte[] DEFAULT_KEY = new byte[16];
    /**
     * Default transform for the store config: a Button AES transform over the shared DEFAULT_KEY
     * array.
     */
    public static final Info$OsPrivilege DEFAULT_TRANSFORM = new Button(DEFAULT_KEY);
    protected final KeyRecordStore config;

    public AuthCategory$Companion() throws StoreException {
        this(SEED_SOURCE, DEFAULT_TRANSFORM, u.a(710));
    }

    private AuthCategory$Companion(TimeStepper seedSource, Info$OsPrivilege transform, String companyCode) throws StoreException {
        Notify config = new Notify();
        // A null seed source leaves whatever recordStoreManager the new Notify already holds.
        if (seedSource != null) {
            config.recordStoreManager = seedSource;
        }
        config.privilege = transform;
        config.keystoreName = companyCode;
        this.config = new KeyRecordStore(config);
    }

    public AuthCategory$Companion(Notify config) throws StoreException {
        this.config = new KeyRecordStore(config);
    }

    /**
     * Enrolment without extra BigInteger values: generates a key pair, signs the challenge, stores
     * the record under authId and returns the signature.
     */
    public final byte[] valueOf(byte[] authId, byte[] challenge, int timestepSeconds) throws IOException, Exception {
        return getChallenge(authId, challenge, timestepSeconds, null);
    }

    private byte[] getChallenge(byte[] authId, byte[] challenge, int timestepSeconds, BigInteger[] abc) throws IOException, Exception {
        // timestepSeconds is passed unchanged as the size argument of the key pair generator.
        RsaKeyPair keys = AuthCategory.generateKeyPair(timestepSeconds);
        byte[] response = SignatureEncoder.buildSignature(challenge, keys, abc);
        KeyRecordStore config = this.config;
        // The record holds the challenge, the signature and both keys, each key wrapped in a
        // KeyEntry.
        config.setKeyData(new StoreKey(authId), new AuthKeyData(challenge, response, new KeyEntry((RsaKeyParams) keys.publicKey), new KeyEntry((RsaKeyParams) keys.privateKey)));
        return response;
    }

    /**
     * Stores an existing key pair with the given authId and challenge under updateToken, without
     * signing anything.
     */
    public final void valueOf(byte[] updateToken, byte[] authId, byte[] challenge, RsaKeyPair values) throws IOException, Exception {
        StoreKey key = new StoreKey(updateToken);
        this.config.setKeyData(key, new AuthKeyData(authId, challenge, new KeyEntry((RsaKeyParams) values.publicKey), new KeyEntry((RsaKeyParams) values.privateKey)));
    }

    /**
     * Returns true only when an AuthKeyData record exists under updateToken and newChallenge
     * passes the key check against its private key. The record then becomes
     * SignedKeyData(newChallenge, same private key). A missing record, another record type or a
     * failed check leaves the store as it was and returns false.
     */
    public final boolean getAuthId(byte[] updateToken, byte[] newChallenge) throws StoreException, Exception {
        StoreKey key = new StoreKey(updateToken);
        SerializableData ce = this.config.getKeyData(key);
        if (!(ce == null || !(ce instanceof AuthKeyData))) {
            AuthKeyData ex = (AuthKeyData) ce;
            KeyEntry pw = (KeyEntry) ex.getPrivateKey();
            ex.getAuthIdBytes();
            if (getChallenge(newChallenge, pw.valueOf())) {
                this.config.setKeyData(key, new SignedKeyData(newChallenge, pw));
                return true;
            }
        }
        return false;
    }

    public final byte[] AppMultifactor(byte[] updateToken) throws StoreException {
        SerializableData ce = this.config.getKeyData(new StoreKey(updateToken));
        // Null when nothing is stored under the key or the record is not a KeyData.
        return (ce == null || !(ce instanceof KeyData)) ? null : ((KeyData) ce).getKeyData();
    }

    /**
     * Private key lookup covers both the enrolled (AuthKeyData) and the certified (SignedKeyData)
     * record types. Any other record, or a private key that is not a KeyEntry, yields null.
     */
    public final RsaKeyParams values(byte[] updateToken) throws StoreException {
        SerializableData ce = this.config.getKeyData(new StoreKey(updateToken));
        if (!(ce == null || !(ce instanceof AuthKeyData))) {
            SerializableData ti = ((AuthKeyData) ce).getPrivateKey();
            if (ti instanceof KeyEntry) {
                return ((KeyEntry) ti).valueOf();
            }
        } else if (!(ce == null || !(ce instanceof SignedKeyData))) {
            SerializableData tj = ((SignedKeyData) ce).getPrivateKey();
            if (tj instanceof KeyEntry) {
                return ((KeyEntry) tj).valueOf();
            }
        }
        return null;
    }

    // Reads the public key out of the certificate and checks it against the given key by signing random data.
    private static boolean getChallenge(byte[] newChallenge, RsaKeyParams newKeys) throws IOException, Exception {
        Vector r = (Vector) new DerReader(new ByteArrayInputStream(newChallenge)).read(false);
        // The outer DER sequence must have exactly three elements, and element 0 is parsed again
        // as the inner sequence of at least six fields.
        if (r.size() != 3) {
            return false;
        }
        Vector b = (Vector) new DerReader(new ByteArrayInputStream((byte[]) r.elementAt(0))).read(false);
        if (b.size() < 6) {
            return false;
        }
        // A tagged first field means fields count from index 0, so index 6 is read. Without the
        // tag the offset is -1 and index 5 is read.
        int ctOffset = new DerReader(new ByteArrayInputStream((byte[]) b.elementAt(0))).read(false) instanceof TaggedValue ? 0 : -1;
        Vector cte = (Vector) new DerReader(new ByteArrayInputStream((byte[]) b.elementAt(6 + ctOffset))).read(true);
        // Timestamped unwraps the field, and its payload must decode to exactly two integers,
        // which form the public key.
        Vector ha = (Vector) new DerReader(new ByteArrayInputStream(new Timestamped(cte).payload)).read(true);
        if (ha.size() != 2) {
            return false;
        }
        RsaKeyParams pikZersk = new RsaKeyParams(false, (BigInteger) ha.elementAt(0), (BigInteger) ha.elementAt(1));
        // 32 fresh random bytes are signed with the stored private key using RSA over SHA-256 and
        // then verified with the parsed public key, so only a matching pair passes.
        byte[] sigBytes = AuthCategory.valueOf(32);
        DataSigner sig = new RsaSigner(new Sha256Digest());
        return CipherUtils.verify(sig, sigBytes, CipherUtils.sign(sig, sigBytes, newKeys), pikZersk);
    }

    public final byte[] valueOf(byte[] challengeId) throws StoreException, IOException {
        StoreKey tuk = new StoreKey(challengeId);
        SerializableData c = this.config.getKeyData(tuk);
        return (c == null || !(c instanceof KeyData)) ? null : ((KeyData) c).getKeyData();
    }

    public final String getAuthId(String companyCode) throws StoreException, IOException {
        StoreKey tuk = new StoreKey(companyCode);
        SerializableData c = this.config.getKeyData(tuk);
        // UTF-8 decoding mirrors the encoding used by the String overload of getChallenge.
        return (c == null || !(c instanceof KeyData)) ? null : new String(((KeyData) c).getKeyData(), StandardCharsets.UTF_8);
    }

    public final void getChallenge(String companyCode, String appMultifactorCapabilities) throws StoreException, IOException {
        StoreKey tuk = new StoreKey(companyCode);
        // The value is stored as UTF-8 bytes, and a null value throws NullPointerException before
        // anything is written.
        this.config.setKeyData(tuk, new KeyData(appMultifactorCapabilities.getBytes(StandardCharsets.UTF_8)));
    }

    public final byte[] getAuthId(byte[] updateToken) throws StoreException, IOException {
        SerializableData ce = this.config.getKeyData(new StoreKey(updateToken));
        return (ce == null || !(ce instanceof KeyData)) ? null : ((KeyData) ce).getKeyData();
    }

    public final void getChallenge(byte[] updateToken, byte[] builtinAuthToken) throws StoreException, IOException {
        StoreKey tuk = new StoreKey(updateToken);
        this.config.setKeyData(tuk, new KeyData(builtinAuthToken));
    }

    /**
     * Keeps an eSocket session under its address (SessionStore), as text.
     */
    @Override
    public final void write(String name, SessionEntry session) {
        try {
            getChallenge(name, session.value);
        } catch (StoreException | IOException e) {
            // SessionStore methods cannot throw checked exceptions, so store and I/O failures
            // surface as IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final SessionEntry read(String name) {
        try {
            String session = getAuthId(name);
            // No text record under the name means no session, which is reported as null.
            return session == null ? null : new SessionEntry(session);
        } catch (StoreException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final void delete(String name) {
        try {
            // Removes whatever record type is stored under the name, not only session text.
            this.config.remove(new StoreKey(name));
        } catch (StoreException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Removes whatever is stored under the alias.
     */
    public final void delete(byte[] alias) throws StoreException, IOException {
        this.config.remove(new StoreKey(alias));
    }
}
