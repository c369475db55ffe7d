package com.fensatia.sdk.internal

/**
 * The keys offline answers are computed with: per service, the app-PIN secret provisioned at
 * activation, whose length is the PIN's length.
 */
class OtpKeys(private val core: SdkCore) : ChallengeLookup {
    override fun find(serviceId: String): ChallengeLookup.Challenge = ChallengeLookup.Challenge(keyFor(serviceId).secret)

    fun keyFor(serviceId: String): OtpKey {
        val store = core.serviceStore as DatabaseServiceStore
        val secret = requireNotNull(store.appActivations.get(serviceId, "pin_secret")) { "App PIN not activated" }
        return OtpKey(String(secret))
    }

    class OtpKey(@JvmField val secret: String)
}
