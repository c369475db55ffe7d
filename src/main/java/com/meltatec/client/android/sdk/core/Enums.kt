package com.meltatec.client.android.sdk.core

object Enums {

    /**
     * Whether an input event came from the user; rows hold the ordinal.
     */
    enum class IsTrusted {
        FALSE,
        TRUE
    }
}
