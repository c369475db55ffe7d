package com.meltatec.client.android.sdk.core.lifecycle

enum class State {
    STOPPED,
    STARTING,
    STARTED,
    PAUSED,
    FAULTED
}
