package com.fensatia.sdk.internal

internal class AutofillHintsFactory: HashRecordFactory {
    /**
     * Arguments pass through unchanged, in the same order.
     */
    override fun create(keyAlias: String, hashAlgorithm: HashAlgorithm, hash: String): HashRecord =
        DefaultHashRecord(
            keyAlias, hashAlgorithm, hash
        )
}
