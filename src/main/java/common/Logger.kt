package common

/** The app's logger; TimberLogger writes through Timber. */
interface Logger {
    fun warn(tag: String?, msg: String)
    fun warn(tag: String?, e: Throwable?)
    fun info(tag: String?, msg: String)
    fun debug(tag: String?, msg: String)
    fun error(tag: String?, msg: String?, e: Throwable?)
}
