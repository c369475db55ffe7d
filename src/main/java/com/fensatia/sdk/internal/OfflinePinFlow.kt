package com.fensatia.sdk.internal

/**
 * Asks the app for the PIN an offline answer needs, through its OfflineAppPinListeners.
 */
class OfflinePinFlow(@JvmField val session: Session, @JvmField val authStore: CallToActionAuths, @JvmField val pinVerifier: PinVerifier) {
    @JvmField
    val prompt: SdkContext = session.core.mainExecutor()
}
