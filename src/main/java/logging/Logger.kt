/*
 * Each public method passes its arguments to write with a fixed priority: log and i at info, d at
 * debug, and e, error and logError at error. i never passes a throwable. Default and default both
 * return this same object.
 */
package logging

import android.util.Log
import timber.log.Timber

/**
 * The Kotlin code's logging entry point: each call writes one entry, with its tag, message and
 * throwable, through Timber's planted trees.
 */
object Logger {
    val Default: Logger get() = this
    /**
     * Renames the JVM getter, because Default and default would otherwise both compile to
     * getDefault and clash.
     */
    @get:JvmName("getLowerDefault")
    val default: Logger get() = this

    /**
     * throwable takes precedence; exception is logged only when throwable is null.
     */
    fun log(tag: String? = null, message: String? = null, throwable: Throwable? = null, exception: Throwable? = null) =
        write(Log.INFO, tag, message, throwable ?: exception)

    fun d(tag: String? = null, message: String? = null, throwable: Throwable? = null) =
        write(Log.DEBUG, tag, message, throwable)

    fun i(tag: String? = null, message: String? = null) = write(Log.INFO, tag, message, null)

    fun e(tag: String? = null, message: String? = null, throwable: Throwable? = null) =
        write(Log.ERROR, tag, message, throwable)

    fun error(tag: String? = null, message: String? = null, throwable: Throwable? = null) =
        write(Log.ERROR, tag, message, throwable)

    fun logError(tag: String? = null, message: String? = null, throwable: Throwable? = null) =
        write(Log.ERROR, tag, message, throwable)

    private fun write(priority: Int, tag: String?, message: String?, throwable: Throwable?) {
        // Timber.tag sets the tag for the next call only. Without a tag, the call goes to the
        // Forest, whose trees pick their own tag.
        val tree = if (tag != null) Timber.tag(tag) else Timber.Forest
        tree.log(priority, throwable, message)
    }
}
