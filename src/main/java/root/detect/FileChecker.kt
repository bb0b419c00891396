package root.detect

/**
 * Whether a path counts as present; RootChecker's default looks at the file system.
 */
fun interface FileChecker {
    fun exists(path: String): Boolean
}
