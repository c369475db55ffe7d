package com.fensatia.sdk.internal

import com.fensatia.sdk.Service

/**
 * Holds the service, listeners, payload converters and runner, together with the state listeners
 * kept per message type.
 */
internal class LocationPermissionListener(
    val service: Service,
    val listeners: ListenerRegistry,
    val callToActionPayloadConverter: CallToActionPayloadConverter,
    val userNotificationPayloadConverter: NotificationPayloadMapper,
    val runner: RunnablePoster
) {

    // State listeners keyed by message type.
    val stateListeners: MutableMap<EntryProtos.EntryModel, PayloadSyncListener> = mutableMapOf()

}
