/*
 * Performs raw RSA on one block. init stores the direction and the key, unwrapped first from a
 * RandomisedWrapper, in a core engine created on first use. processBlock checks the input's length
 * and that its value is below the modulus, then computes by CRT for private CRT keys or by one
 * modPow otherwise. Every method needs init first, since block sizes come from the core engine.
 */
package com.fensatia.sdk.internal;

import java.math.BigInteger;

import app.nativeloader.u;

public final class RsaEngine implements AsymmetricCipher {

    private RsaCoreEngine engine;

    @Override
    public final void init(boolean forEncryption, CipherParams param) {
        // The same core engine is reused across init calls; only the key and the direction change.
        if (engine == null) {
            engine = new RsaCoreEngine();
        }
        RsaCoreEngine engine = this.engine;

        // Any parameter that is not an RSA key, directly or wrapped, fails this cast.
        RsaKeyParams rsaParameters = (RsaKeyParams) ((param instanceof RandomisedWrapper) ? ((RandomisedWrapper) param).delegate : param);
        engine.key = rsaParameters;
        engine.forEncryption = forEncryption;
    }

    @Override
    public final byte[] processBlock(byte[] in, int inOff, int inLen) {
        if (engine == null) {
            throw new IllegalStateException("RSA engine not initialised");
        }

        int max = engine.getInputBlockSize() + 1;
        // One byte above the input block size is allowed only when encrypting.
        if (inLen > max || (inLen == engine.getInputBlockSize() + 1 && !engine.forEncryption)) {
            throw new CryptoException(u.a(1675));
        }

        // Copies the slice so the BigInteger sees exactly inLen bytes.
        if (inOff != 0 || inLen != in.length) {
            byte[] block = new byte[inLen];
            System.arraycopy(in, inOff, block, 0, inLen);
            in = block;
        }

        // Signum 1 reads the bytes as an unsigned big-endian number.
        BigInteger input = new BigInteger(1, in);
        if (input.compareTo(engine.key.modulus) >= 0) {
            throw new CryptoException(u.a(1675));
        }

        BigInteger value;

        if (engine.key instanceof PrivateCrtKeyParams) {
            PrivateCrtKeyParams key = (PrivateCrtKeyParams) engine.key;

            BigInteger p = key.p;
            BigInteger q = key.q;
            BigInteger dP = key.dP;
            BigInteger dQ = key.dQ;
            BigInteger qInv = key.qInv;

            BigInteger mP, mQ, h, m;

            // mP = ((input mod p) ^ dP)) mod p
            mP = (input.remainder(p)).modPow(dP, p);

            // mQ = ((input mod q) ^ dQ)) mod q
            mQ = (input.remainder(q)).modPow(dQ, q);

            // h = qInv * (mP - mQ) mod p
            h = mP.subtract(mQ);
            h = h.multiply(qInv);
            h = h.mod(p);               // mod (in Java) returns the positive residual

            // m = h * q + mQ
            m = h.multiply(q);
            // With p=3, q=5, qInv=2, dP=dQ=1 and input 7: mP=1, mQ=2, h=(1-2)*2 mod 3=1,
            // m=1*5+2=7.
            m = m.add(mQ);

            value = m;
        } else {
            // Public keys and private keys without CRT values use a single exponentiation with the
            // stored exponent.
            value = input.modPow(
                    engine.key.exponent, engine.key.modulus);
        }


        return engine.convertOutput(value);
    }

    @Override
    public final int getInputBlockSize() {
        return engine.getInputBlockSize();
    }

    @Override
    public final int getOutputBlockSize() {
        return engine.getOutputBlockSize();
    }

}
