package com.fensatia.sdk.internal

/**
 * A forward sync model this SDK has nothing for.
 */
class UnsupportedModelException(model: String) : IllegalArgumentException("Unsupported model: $model")
