/*
 * Keeps one lazily created, process-wide SecureRandom and seeds it on first use from mixed
 * sources. It hands out random byte arrays and RSA key pairs drawn from that generator. getRandom
 * and valueOf(int) are synchronized on the class, so the generator is created and seeded once.
 */
package com.fensatia.sdk.internal;

import java.math.BigInteger;
import java.security.SecureRandom;

import app.nativeloader.u;

public final class AuthCategory {
    private static SecureRandom random = null;
    /**
     * System property names read during seeding: each non-empty name is mixed in, and so is the
     * property's value when it is set. Null or empty entries are skipped.
     */
    public static final String[] SEED_SOURCES;
    public static final byte[] KEY_BYTES;

    static {
        String[] sources = new String[15];
        sources[0] = u.a(141);
        sources[1] = "java.class.path";
        sources[2] = "java.home";
        sources[3] = "java.vendor";
        sources[4] = "java.vendor.url";
        sources[5] = "java.version";
        sources[6] = "line.separator";
        sources[7] = "os.arch";
        sources[8] = "os.name";
        sources[9] = "os.version";
        sources[10] = "path.separator";
        sources[11] = "user.dir";
        sources[12] = "user.home";
        sources[13] = "user.name";
        sources[14] = null;
        SEED_SOURCES = sources;
        KEY_BYTES = new byte[]{(byte) 1, (byte) 0, (byte) 1};
    }

    /**
     * Tries SHA256PRNG, then SHA1PRNG, and swallows any failure, so null comes back when neither
     * algorithm is available.
     */
    private static SecureRandom createRandom() {
        SecureRandom rand = null;
        try {
            rand = SecureRandom.getInstance("SHA256PRNG");
        } catch (Throwable e) {
        }
        if (rand == null) {
            try {
                rand = SecureRandom.getInstance("SHA1PRNG");
            } catch (Throwable e) {
            }
        }
        return rand;
    }

    public static synchronized SecureRandom getRandom() {
        if (random == null) {
            random = createRandom();
            seed(null, SEED_SOURCES);
        }
        return random;
    }

    // Mixes timestamps, generated seed material, system properties and memory figures into the generator.
    private static byte[] seed(byte[] seed, String[] seedSources) {
        byte[] out;
        if (random == null) {
            random = createRandom();
        }
        int seedLen = 32;
        byte[] internalSeed = new byte[32];
        random.nextBytes(internalSeed);
        int outLen = 128;
        // outLen is 128 unless the caller's seed has at least 128 bytes; for example, a 200-byte
        // seed gives 200 output bytes.
        if (seed != null && seed.length >= 128) {
            outLen = seed.length;
        }
        random.setSeed(System.currentTimeMillis());
        // A missing seed, or one shorter than 32 bytes, is not fed in, and outLen + 32 jitter
        // bytes are drawn instead (160 with no seed). Otherwise the seed is mixed in and 32 jitter
        // bytes are drawn.
        if (seed == null || seed.length < internalSeed.length) {
            seedLen = outLen + internalSeed.length;
        } else {
            random.setSeed(seed);
        }
        JitterEntropy generator = new JitterEntropy();
        random.setSeed(System.currentTimeMillis());
        random.setSeed(generator.generate(seedLen));
        random.setSeed(System.currentTimeMillis());
        if (seedSources != null && seedSources.length > 0) {
            for (int i = 0; i < seedSources.length; i++) {
                // A failure while reading a property is ignored, and a timestamp is still mixed in
                // after each entry.
                try {
                    if (seedSources[i] != null && seedSources[i].length() > 0) {
                        random.setSeed(seedSources[i].getBytes());
                        String temp = System.getProperty(seedSources[i]);
                        if (temp != null && temp.length() > 0) {
                            random.setSeed(temp.getBytes());
                        }
                    }
                } catch (Exception e) {
                }
                random.setSeed(System.currentTimeMillis());
            }
        }
        random.setSeed(java.lang.Runtime.getRuntime().totalMemory());
        random.setSeed(System.currentTimeMillis());
        random.setSeed(java.lang.Runtime.getRuntime().freeMemory());
        random.setSeed(System.currentTimeMillis());
        random.setSeed(internalSeed);
        // getRandom and valueOf discard this output and rely only on the seeding done above.
        out = new byte[outLen];
        random.nextBytes(out);
        return out;
    }

    public static synchronized byte[] valueOf(int sizeInBytes) {
        byte[] out;
        out = new byte[sizeInBytes];
        if (random == null) {
            random = createRandom();
            seed(null, SEED_SOURCES);
        }
        random.nextBytes(out);
        return out;
    }

    public static byte[] getAuthId() {
        return valueOf(32);
    }

    public static byte[] valueOf() {
        return valueOf(16);
    }

    public static byte[] getChallenge(int size) {
        return valueOf(size);
    }

    /**
     * size goes to the generator parameters unchanged, alongside KEY_BYTES read as a big-endian
     * BigInteger and the shared generator.
     */
    public static RsaKeyPair generateKeyPair(int size) {
        RsaKeyPairGenerator pair = new RsaKeyPairGenerator();
        pair.params = new RsaKeyGenParams(new BigInteger(KEY_BYTES), getRandom(), size);
        return pair.generate();
    }
}
