package com.fensatia.sdk.internal

/**
 * The keys offline answers are computed with: per service, the app-PIN key kept when the PIN was
 * enrolled (PinCallbackHandler), whose length is the PIN's length.
 */
class OtpKeys(private val core: ConnectionManager) : ChallengeLookup, PinKeyStore {
    override fun find(serviceId: String): ChallengeLookup.Challenge = ChallengeLookup.Challenge(keyFor(serviceId).secret)

    fun keyFor(serviceId: String): PinKey {
        val secret = requireNotNull(store().appActivations.get(serviceId, "pin_secret")) { "App PIN not activated" }
        return PinKey(String(secret))
    }

    override fun load(serviceId: String): PinKey = keyFor(serviceId)

    override fun save(serviceId: String, key: PinKey) = store().appActivations.put(serviceId, "pin_secret", key.secret.toByteArray())

    private fun store() = core.authStore
}
