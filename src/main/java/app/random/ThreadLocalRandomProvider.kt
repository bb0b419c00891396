/*
 * Gives RandomBase the calling thread's shared ThreadLocalRandom instead of a new Random.
 */
package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import platform.RandomBase

/**
 * Thread-local impl for [RandomBase].
 */
class ThreadLocalRandomProvider : RandomBase() {

    /**
     * Each call returns the instance bound to the current thread.
     */
    override fun createRandom(): Random = ThreadLocalRandom.current()
}
