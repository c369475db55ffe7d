/*
 * Declares main and io coroutine dispatchers behind an interface.
 */
package ch.clx.map.core

import kotlinx.coroutines.CoroutineDispatcher

interface IDispatchers {
    val main: CoroutineDispatcher
    val io: CoroutineDispatcher
}
