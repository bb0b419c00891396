package coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The application-wide scope: a failing child does not cancel the others.
 */
object CoroutineScopes {
    fun createScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
}
