/*
 * Turns a secret and key id into an AES key, optionally recording a derivation version.
 */
package ch.clx.map.security;

import javax.crypto.SecretKey;

public interface IKeyDerivationService {
    SecretKey getAESKeyForSecret(String secret, String keyId);

    SecretKey getAESKeyForSecret(String secret, String keyId, int version);
}
