package com.fensatia.sdk.internal

import com.fensatia.sdk.Service

/**
 * What ModelSyncFactory builds each model's sync listener from: the app's sync listeners, the
 * service, the payload converters and where the listeners are called. The listeners built are
 * kept per model, so each model has one.
 */
internal class StateSyncListenerProvider(
    val listeners: ListenerRegistry,
    val service: Service,
    val callToActionStore: CallToActionPayloadConverter,
    val userNotificationStore: NotificationPayloadMapper,
    val syncContext: RunnablePoster
) {
    val syncListeners: MutableMap<EntryProtos.EntryModel, PayloadSyncListener> = mutableMapOf()
}
