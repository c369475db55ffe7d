package com.fensatia.sdk.internal

import java.security.MessageDigest
import javax.crypto.spec.SecretKeySpec

/**
 * Seals bytes with AES-GCM under a key taken from raw key bytes (their SHA-256).
 */
class ByteKeyPrivilege(keyBytes: ByteArray) :
        SecretKeyPrivilege(SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(keyBytes), "AES"))
