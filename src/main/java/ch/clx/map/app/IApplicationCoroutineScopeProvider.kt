/*
 * Lets callers fetch a coroutine scope by invoking the provider like a function.
 */
package ch.clx.map.app

import kotlinx.coroutines.CoroutineScope

interface IApplicationCoroutineScopeProvider {
    operator fun invoke(): CoroutineScope
}
