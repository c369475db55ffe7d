package com.meltatec.client.android.sdk.contract

/**
 * The client's state as the host sees it (MeltaTecClient.state).
 */
enum class State {
    STOPPED,
    STARTING,
    STARTED,
    PAUSED,
    FAULTED
}
