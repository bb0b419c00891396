package app.locks

/**
 * A lock that is taken and released by the caller; [DelegatingLock] serves it from a [java.util.concurrent.locks.Lock].
 */
interface Lockable {
    fun lock()
    fun unlock()
}
