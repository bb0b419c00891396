/*
 * A Lockable that forwards lock and unlock to a wrapped Lock, a ReentrantLock by default.
 */
package app.locks

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

open class DelegatingLock(protected val lock: Lock = ReentrantLock()) : Lockable {
    override fun lock() = lock.lock()
    override fun unlock() = lock.unlock()
}
