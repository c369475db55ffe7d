package ch.clx.map.network

import app.nativeloader.NativeUtils
import ch.clx.map.core.IDispatcher
import ch.clx.map.dialogs.IDialogService
import ch.clx.map.translation.ITranslationProvider

/**
 * The default network offline message factory implementation that notifies that the user is offline.
 */
open class DefaultNetworkOfflineMessageFactory(
    private val translationProvider: ITranslationProvider,
    private val dispatcher: IDispatcher,
    private val dialogService: IDialogService
) : INetworkOfflineMessageFactory {

    /**
     * Display a notification telling the user they are offline.
     */
    override fun displayOfflinePage() {
        // The dialog is shown through the dispatcher rather than on the caller's thread.
        dispatcher.invoke {
            // The keys must match TranslationConstants. Both strings are looked up in the same
            // translation module.
            dialogService.notify(
                translationProvider.get(NativeUtils.nativeLookup(1987), "offline_title"),
                translationProvider.get(NativeUtils.nativeLookup(1987), "offline_message")
            )
        }
    }

    /**
     * Dismiss the offline page from being displayed.
     */
    override fun dismissOfflinePage() {
        // Intentionally left blank.
    }
}
