package com.fensatia.sdk.internal

import java.security.Security

/**
 * What the platform offers for key storage: a keystore at all (API 18 and the AndroidKeyStore
 * provider present) and a strong one that holds AES keys (API 23).
 */
class PlatformSupport(private val sdkInt: Int) : FeatureSupport {

    override fun isEnabled(): Boolean = hasKeystore()

    fun hasKeystore(): Boolean = sdkInt >= 18 && Security.getProvider("AndroidKeyStore") != null

    fun hasStrongKeystore(): Boolean = hasKeystore() && sdkInt >= 23
}
