/*
 * Holds build tags, fingerprint and two system properties and flags test or dev keys, ro.secure
 * "0" or ro.debuggable "1"; null properties never flag.
 */
package root.detect

data class SystemInfo(
    private val tags: String,
    private val fingerprint: String,
    private val roSecure: String?,
    private val roDebuggable: String?,
) {
    fun hasTestKeys(): Boolean {
        return tags.contains("test-keys") ||
            fingerprint.contains("test-keys") ||
            fingerprint.contains("dev-keys")
    }

    fun hasInsecureProperties(): Boolean = roSecure == "0" || roDebuggable == "1"

}
