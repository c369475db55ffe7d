package com.fensatia.sdk.internal

/**
 * A signature could not be made with the certificate's key.
 */
class SignatureCreationException(message: String) : Exception(message)
