/*
 * Holds a single coroutine scope, built once per provider instance, and returns that same scope
 * from every invoke call.
 */
package ch.clx.map.app

import ch.clx.map.core.IDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

class ApplicationCoroutineScopeProvider(
    dispatchers: IDispatchers,
) : IApplicationCoroutineScopeProvider {
    /**
     * SupervisorJob stops one failing child coroutine from cancelling the others.
     */
    private val applicationScope: CoroutineScope = CoroutineScope(SupervisorJob() + dispatchers.main)

    override fun invoke(): CoroutineScope {
        return applicationScope
    }
}
