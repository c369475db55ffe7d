package com.fensatia.sdk.internal;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.Vector;

import app.nativeloader.u;

public final class AuthCategory$Companion {
    public static final SeedSource SEED_SOURCE = new DefaultSeedSource();
    public static final byte[] DEFAULT_KEY = new byte[16];
    public static final Info$OsPrivilege DEFAULT_TRANSFORM = new Button(DEFAULT_KEY);
    protected final Config config;

    public AuthCategory$Companion() throws StoreException {
        this(SEED_SOURCE, DEFAULT_TRANSFORM, u.a(710));
    }

    private AuthCategory$Companion(SeedSource seedSource, Info$OsPrivilege transform, String companyCode) throws StoreException {
        Notify config = new Notify();
        if (seedSource != null) {
            config.seedSource = seedSource;
        }
        config.values = transform;
        config.name = companyCode;
        this.config = new Config(config);
    }

    public AuthCategory$Companion(Notify config) throws StoreException {
        this.config = new Config(config);
    }

    public final byte[] valueOf(byte[] authId, byte[] challenge, int timestepSeconds) throws IOException, Exception {
        return getChallenge(authId, challenge, timestepSeconds, null);
    }

    private byte[] getChallenge(byte[] authId, byte[] challenge, int timestepSeconds, BigInteger[] abc) throws IOException, Exception {
        DexFile keys = AuthCategory.generateKeyPair(timestepSeconds);
        byte[] response = ChallengeResponder.respond(challenge, keys, abc);
        Config config = this.config;
        config.getAuthId(new StoreKey(authId), new KeyPairEntry(challenge, response, new KeyEntry((RsaKey) keys.values), new KeyEntry((RsaKey) keys.privateKey)));
        return response;
    }

    public final void valueOf(byte[] updateToken, byte[] authId, byte[] challenge, DexFile values) throws IOException, Exception {
        StoreKey key = new StoreKey(updateToken);
        this.config.getAuthId(key, new KeyPairEntry(authId, challenge, new KeyEntry((RsaKey) values.values), new KeyEntry((RsaKey) values.privateKey)));
    }

    public final boolean getAuthId(byte[] updateToken, byte[] newChallenge) throws StoreException, Exception {
        StoreKey key = new StoreKey(updateToken);
        StoreEntry ce = this.config.getChallenge(key);
        if (!(ce == null || !(ce instanceof KeyPairEntry))) {
            KeyPairEntry ex = (KeyPairEntry) ce;
            KeyEntry pw = (KeyEntry) ex.getAuthId();
            ex.values();
            if (getChallenge(newChallenge, pw.valueOf())) {
                this.config.getAuthId(key, new CertificateEntry(newChallenge, pw));
                return true;
            }
        }
        return false;
    }

    public final byte[] AppMultifactor(byte[] updateToken) throws StoreException {
        StoreEntry ce = this.config.getChallenge(new StoreKey(updateToken));
        return (ce == null || !(ce instanceof DataEntry)) ? null : ((DataEntry) ce).getAuthId();
    }

    public final RsaKey values(byte[] updateToken) throws StoreException {
        StoreEntry ce = this.config.getChallenge(new StoreKey(updateToken));
        if (!(ce == null || !(ce instanceof KeyPairEntry))) {
            StoreEntry ti = ((KeyPairEntry) ce).getAuthId();
            if (ti instanceof KeyEntry) {
                return ((KeyEntry) ti).valueOf();
            }
        } else if (!(ce == null || !(ce instanceof CertificateEntry))) {
            StoreEntry tj = ((CertificateEntry) ce).values();
            if (tj instanceof KeyEntry) {
                return ((KeyEntry) tj).valueOf();
            }
        }
        return null;
    }

    // Reads the public key out of the certificate and checks it against the given key by signing random data.
    private static boolean getChallenge(byte[] newChallenge, RsaKey newKeys) throws IOException, Exception {
        Vector r = (Vector) new DerReader(new ByteArrayInputStream(newChallenge)).values(false);
        if (r.size() != 3) {
            return false;
        }
        Vector b = (Vector) new DerReader(new ByteArrayInputStream((byte[]) r.elementAt(0))).values(false);
        if (b.size() < 6) {
            return false;
        }
        int ctOffset = new DerReader(new ByteArrayInputStream((byte[]) b.elementAt(0))).values(false) instanceof AppMultifactor ? 0 : -1;
        Vector cte = (Vector) new DerReader(new ByteArrayInputStream((byte[]) b.elementAt(6 + ctOffset))).values(true);
        Vector ha = (Vector) new DerReader(new ByteArrayInputStream(new PublicKeyInfo(cte).keyData)).values(true);
        if (ha.size() != 2) {
            return false;
        }
        RsaKey pikZersk = new RsaKey(false, (BigInteger) ha.elementAt(0), (BigInteger) ha.elementAt(1));
        byte[] sigBytes = AuthCategory.valueOf(32);
        SignatureScheme sig = new SignatureScheme(new Float());
        return AuthCategory.valueOf(sig, sigBytes, AuthCategory.sign(sig, sigBytes, newKeys), pikZersk);
    }

    public final byte[] valueOf(byte[] challengeId) throws StoreException, IOException {
        StoreKey tuk = new StoreKey(challengeId);
        StoreEntry c = this.config.find(tuk);
        return (c == null || !(c instanceof DataEntry)) ? null : ((DataEntry) c).getAuthId();
    }

    public final MultifactorCapabilities getAuthId(String companyCode) throws StoreException, IOException {
        StoreKey tuk = new StoreKey(companyCode);
        StoreEntry c = this.config.getChallenge(tuk);
        return (c == null || !(c instanceof CapabilitiesEntry)) ? null : ((CapabilitiesEntry) c).values();
    }

    public final void getChallenge(String companyCode, MultifactorCapabilities appMultifactorCapabilities) throws StoreException, IOException {
        StoreKey tuk = new StoreKey(companyCode);
        this.config.getAuthId(tuk, new CapabilitiesEntry(appMultifactorCapabilities));
    }

    public final byte[] getAuthId(byte[] updateToken) throws StoreException, IOException {
        StoreEntry ce = this.config.getChallenge(new StoreKey(updateToken));
        return (ce == null || !(ce instanceof TokenEntry)) ? null : ((TokenEntry) ce).getAuthId();
    }

    public final void getChallenge(byte[] updateToken, byte[] builtinAuthToken) throws StoreException, IOException {
        StoreKey tuk = new StoreKey(updateToken);
        this.config.getAuthId(tuk, new TokenEntry(builtinAuthToken));
    }
}
