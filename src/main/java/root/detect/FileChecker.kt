package root.detect

/** Whether a path that root tools leave behind is present on this device. */
fun interface FileChecker {
    fun exists(path: String): Boolean
}
