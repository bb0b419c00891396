/*
 * Runs the suspending root check on the given dispatcher inside runBlocking, so the calling thread
 * waits and gets a plain Boolean.
 */
package root.detect

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking
import rootcheck.RootChecks

class RootCheckRunner(
    private val rootChecks: RootChecks,
    private val dispatcher: CoroutineDispatcher,
) {
    fun isRootedBlocking(): Boolean {
        var rooted = false
        runBlocking(dispatcher) {
            rooted = rootChecks.isRooted()
        }
        return rooted
    }
}
