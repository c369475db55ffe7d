package ch.clx.map.network

/**
 * Dismissing may be a no-op; the default implementation only shows a notification, which has
 * nothing to dismiss.
 */
interface INetworkOfflineMessageFactory {

    /**
     * Display a page telling the user they are offline.
     */
    fun displayOfflinePage()

    /**
     * Dismiss the offline page from being displayed.
     */
    fun dismissOfflinePage()
}
