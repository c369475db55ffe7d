package com.fensatia.sdk.internal

import com.fensatia.sdk.Error
import com.fensatia.sdk.push.config.PushConfig

/**
 * Tells the callback what the task before it handed on: a push config or an error.
 */
internal class PushConfigCallbackTask(private val callback: PushConfigCallback) : TaskChain.Task {
    override fun run(input: Any?, done: (Any?) -> Unit) {
        when (input) {
            is PushConfig -> callback.onSuccess(input)
            is Error -> callback.onError(input)
        }
        done(input)
    }
}
