package com.fensatia.sdk.internal

import com.fensatia.sdk.Error

/**
 * Checks an offline answer before it is computed: a registered service and a selected button.
 */
class OfflineAuthValidator(private val registrations: PushConfigType) {
    fun validate(auth: OfflineAuthImpl): Error? = when {
        !registrations.isRegistered(auth.serviceId) -> Error.SERVICE_UNREGISTERED
        auth.selectedButton == null -> Error.AUTH_NO_BUTTON_SELECTED
        else -> null
    }
}
