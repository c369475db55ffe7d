/*
 * Runs raw RSA on one block through RsaCoreEngine, hiding the input behind a random blind when the
 * key is a PrivateCrtKeyParams with a public exponent. init must come first: it gives both this
 * engine and the core the key, sets the core's direction and picks the random source. processBlock
 * bounds-checks the input and reads it as a positive BigInteger. It then either blinds the value,
 * runs the core and unblinds, or runs the core directly, and convertOutput shapes the resulting
 * bytes.
 */
package com.fensatia.sdk.internal;

import java.math.BigInteger;
import java.security.SecureRandom;

import app.nativeloader.u;

/**
 * The blinding engine
 *
 */
public final class RsaBlindingEngine
    implements AsymmetricCipher
{
    /**
     * Does the exponentiation; this engine reads its key, direction flag and block sizes directly.
     */
    private RsaCoreEngine             core = new RsaCoreEngine();
    private SecureRandom        random;

    private RsaKeyParams      key;
    private static BigInteger   ONE = BigInteger.valueOf(1);

    public RsaBlindingEngine()
    {
    }

    @Override
    public void init(boolean forEncryption, CipherParams param)
    {
        // The core and this engine each keep the key. The random source comes from the parameters
        // when they carry one, else from AuthCategory.getRandom().
        if (param instanceof RandomisedWrapper)
        {
            this.core.key = (RsaKeyParams)((RandomisedWrapper)param).delegate;
        }
        else
        {
            this.core.key = (RsaKeyParams)param;
        }
        this.core.forEncryption = forEncryption;
        if (param instanceof RandomisedWrapper)
        {
            RandomisedWrapper p = (RandomisedWrapper)param;
            key = (RsaKeyParams) p.delegate;
            random = p.random;
        }
        else
        {
            key = (RsaKeyParams)param;
            random = AuthCategory.getRandom();
        }

    }

    @Override
    public int getInputBlockSize()
    {
        return core.getInputBlockSize();
    }

    @Override
    public int getOutputBlockSize()
    {
        return core.getOutputBlockSize();
    }

    @Override
    public byte[] processBlock(byte[] in, int inOff, int length)
    {
        // Only init sets key, so an engine that was never initialised stops here.
        if (key == null)
        {
            throw new IllegalStateException("RSA engine not initialised");
        }
        int base = core.getInputBlockSize() + 1;
        String error = u.a(104);
        // Input may exceed the core's input block size by one byte, and only when encrypting: with
        // a block size of 127, 128 bytes pass only for encryption and 129 bytes never pass.
        if (length > base)
        {
            throw new CryptoException(error);
        }
        else if (length == core.getInputBlockSize() + 1 && !core.forEncryption)
        {
            throw new CryptoException(error);
        }
        if (inOff != 0 || length != in.length)
        {
            byte[] data = new byte[length];

            System.arraycopy(in, inOff, data, 0, length);

            in = data;
        }

        // convert input buffer to a positive BigInteger
        BigInteger msg = new BigInteger(1, in);
        // Values not below the modulus are rejected, since they cannot be represented mod n.
        if (msg.compareTo(core.key.modulus) >= 0)
        {
            throw new CryptoException(error);
        }

        if (key instanceof PrivateCrtKeyParams)
        {
            PrivateCrtKeyParams k = (PrivateCrtKeyParams)key;
            BigInteger e = k.publicExponent;

            if (e != null)    // can't do blinding without knowing exponent
            {
                // generate blind
                BigInteger n = k.modulus;  //public modulus
                // With blind r, the core computes (r^e·m)^d = r·m^d mod n, and multiplying by r's
                // inverse mod n leaves m^d.
                BigInteger blind = BigIntegerRange.randomInRange(ONE, n.subtract(ONE), random);
                BigInteger blindedMsg = blind.modPow(e, n).multiply(msg).mod(n); //do the blind encryption

                // perform the operation on the blinded message, then remove the blind
                BigInteger res = this.core.processBlock(blindedMsg);
                return this.core.convertOutput(res.multiply(blind.modInverse(n)).mod(n));
            }
        }

        return this.core.convertOutput(this.core.processBlock(msg));
    }
}
