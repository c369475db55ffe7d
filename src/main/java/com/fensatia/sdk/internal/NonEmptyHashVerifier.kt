/*
 * Rejects empty hash values before delegating the match to the wrapped HashMatcher.
 */
package com.fensatia.sdk.internal

internal class NonEmptyHashVerifier(
    private val verifier: HashMatcher
) : HashVerifier {

    override fun verify(hash: ConfigHash) =
        if (hash.hashValue.isEmpty()) {
            false
        } else {
            verifier.matches(hash)
        }
}
