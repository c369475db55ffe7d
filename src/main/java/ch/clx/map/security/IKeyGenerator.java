/*
 * Creates fresh symmetric keys and asymmetric key pairs, and rebuilds private and public keys from
 * their encoded bytes.
 */
package ch.clx.map.security;

import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.SecretKey;

public interface IKeyGenerator {
    KeyPair generateAsymmetricKeyPair();

    SecretKey generateKey();

    PrivateKey toPrivateRSAKey(byte[] encodedKey);

    PublicKey toPublicRSAKey(byte[] encodedKey);
}
