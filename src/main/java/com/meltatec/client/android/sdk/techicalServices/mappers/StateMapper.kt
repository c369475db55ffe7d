/*
 * Translates each core lifecycle state into the public contract's State value of the same name,
 * one to one.
 */
package com.meltatec.client.android.sdk.techicalServices.mappers

import com.meltatec.client.android.sdk.contract.State

internal object StateMapper {
    fun map(state: com.meltatec.client.android.sdk.core.lifecycle.State): State =
        when (state) {
            com.meltatec.client.android.sdk.core.lifecycle.State.STOPPED -> State.STOPPED
            com.meltatec.client.android.sdk.core.lifecycle.State.STARTING -> State.STARTING
            com.meltatec.client.android.sdk.core.lifecycle.State.STARTED -> State.STARTED
            com.meltatec.client.android.sdk.core.lifecycle.State.PAUSED -> State.PAUSED
            com.meltatec.client.android.sdk.core.lifecycle.State.FAULTED -> State.FAULTED
        }
}
