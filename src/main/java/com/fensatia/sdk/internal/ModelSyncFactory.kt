package com.fensatia.sdk.internal

import java.security.MessageDigest

/**
 * Builds the sync components for each model.
 *
 * @param pinListener Listener from which each model's service is built.
 * @param syncStore Shared store for synced payloads.
 * @param stateSyncListenerProvider Provider of the per-model sync listeners.
 */
internal class ModelSyncFactory(
    private val pinListener: OfflineAppPinListener,
    private val syncStore: ForwardSyncStore,
    private val stateSyncListenerProvider: StateSyncListenerProvider,
) {

    /**
     * Builds one sync component per model. Sync listeners are created once per model and cached in the provider.
     */
    fun create(
        models: List<EntryProtos.EntryModel>
    ): List<ModelSync> {
        val _this = mutableListOf<ModelSync>()

        val it = models.iterator()
        while (it.hasNext()) {
            val item = it.next()
            // One fresh state per model, shared by the handler and the resulting model sync.
            val state = SyncStateHolder()
            val store = ServicePayloadStore(syncStore, item, SdkServiceImpl(pinListener))
            // A listener is built only when the provider has none for this model, so repeated
            // create calls share one listener per model.
            val client = stateSyncListenerProvider.syncListeners[item] ?: run {
                // Only CALL_TO_ACTION and USER_NOTIFICATION are supported; any other model throws
                // and aborts the whole create call.
                val created: PayloadSyncListener = when (item) {
                    EntryProtos.EntryModel.CALL_TO_ACTION -> SyncNotifier(
                        stateSyncListenerProvider.listeners.callToActionSyncListeners,
                        stateSyncListenerProvider.service,
                        stateSyncListenerProvider.callToActionStore,
                        stateSyncListenerProvider.syncContext
                    )
                    EntryProtos.EntryModel.USER_NOTIFICATION -> UserNotificationSyncForwarder(
                        stateSyncListenerProvider.listeners.userNotificationSyncListeners,
                        stateSyncListenerProvider.service,
                        stateSyncListenerProvider.userNotificationStore,
                        stateSyncListenerProvider.syncContext
                    )
                    else -> throw UnsupportedModelException(item.toString())
                }
                // Cached before use so later calls find it instead of building a second listener.
                stateSyncListenerProvider.syncListeners[item] = created
                created
            }
            val handler = SyncStateHandler(state, store, client)
            val otpListener = OtpListener(pinListener, ForwardSyncProtos.ForwardSyncType.valueOf(item.name), client)
            // A new MessageDigest per model, because a digest instance keeps internal state
            // between updates and must not be shared between hashers.
            val digest = MessageDigest.getInstance("SHA-256")
            val hashSource = ClientIdProvider(store, DigestCalculator(store, digest))
            val synchronizer = DefaultSynchronizer(hashSource, otpListener, handler)
            _this.add(DefaultModelSync(state, SyncRunner(synchronizer), item))
        }

        return _this
    }

}
