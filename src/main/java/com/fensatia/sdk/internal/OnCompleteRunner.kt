/*
 * An Operation whose execute step only calls onComplete on the wrapped listener.
 */
package com.fensatia.sdk.internal

internal class OnCompleteRunner(private val mode: CompletionListener) : Operation() {
    override fun execute() {
        mode.onComplete()
    }
}
