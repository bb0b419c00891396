/*
 * Sends log calls out to the registered Tree implementations. Tree declares the log methods and a
 * per-thread tag. Forest is itself a Tree whose overrides loop over an array of planted trees.
 * Until plant runs, every call does nothing. tag sets the tag only on trees planted so far, and
 * only for the calling thread.
 */
package app.logging

abstract class Logger2 {
    abstract class Tree {
        /**
         * ThreadLocal, so a tag set on one thread is not seen by log calls made on another.
         */
        private val tag = ThreadLocal<String>()
        fun getTag(): ThreadLocal<String> {
            return tag
        }

        abstract fun verbose(message: String?, vararg args: Any?)

        abstract fun debug(message: String?, vararg args: Any?)

        abstract fun warn(t: Throwable?, message: String?, vararg args: Any?)

        abstract fun info(message: String?, vararg args: Any?)

        abstract fun warn(message: String?, vararg args: Any?)

        abstract fun error(message: String?, vararg args: Any?)

        abstract fun error(t: Throwable?)
    }

    // Forwards every call to all planted trees.
    companion object Forest : Tree() {
        override fun verbose(message: String?, vararg args: Any?) {
            for (tree in trees) {
                // The spread passes args on as separate arguments; without it, each tree would
                // receive the whole array as one argument.
                tree.verbose(message, *args)
            }
        }

        override fun debug(message: String?, vararg args: Any?) {
            for (tree in trees) {
                tree.debug(message, *args)
            }
        }

        override fun warn(t: Throwable?, message: String?, vararg args: Any?) {
            for (tree in trees) {
                tree.warn(t, message, *args)
            }
        }

        override fun info(message: String?, vararg args: Any?) {
            for (tree in trees) {
                tree.info(message, *args)
            }
        }

        override fun warn(message: String?, vararg args: Any?) {
            for (tree in trees) {
                tree.warn(message, *args)
            }
        }

        override fun error(message: String?, vararg args: Any?) {
            for (tree in trees) {
                tree.error(message, *args)
            }
        }

        override fun error(t: Throwable?) {
            for (tree in trees) {
                tree.error(t)
            }
        }

        /**
         * Returns Forest so a call can be chained, as in tag("x").debug(...).
         */
        fun tag(tag: String): Tree {
            for (tree in trees) {
                tree.getTag().set(tag)
            }
            return this
        }

        private val treeList = arrayListOf<Tree>()

        /**
         * Always replaced, never changed in place, so log calls can loop over it without a lock
         * while plant runs.
         */
        @Volatile
        private var trees: Array<Tree> = arrayOf()

        /** Adds a tree that every later log call is forwarded to. */
        fun plant(tree: Tree) {
            // Locking on treeList stops two concurrent plants from losing one tree.
            synchronized(treeList) {
                treeList.add(tree)
                trees = treeList.toTypedArray()
            }
        }
    }
}
