/*
 * Implements IDispatchers by returning the kotlinx.coroutines Main and IO dispatchers each time a
 * property is read.
 */
package ch.clx.map.core

import kotlinx.coroutines.CoroutineDispatcher

class Dispatchers : IDispatchers {

    override val main: CoroutineDispatcher
        get() = kotlinx.coroutines.Dispatchers.Main

    override val io: CoroutineDispatcher
        get() = kotlinx.coroutines.Dispatchers.IO
}
