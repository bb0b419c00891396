/*
 * Judges whether the device looks rooted by running three checks at once and answering true if any
 * passes: known su or root-tool paths on disk, shell output naming su or root processes, and build
 * tags, fingerprint or properties marking an insecure build. File access and build info come
 * through injectable functions, and shell commands run through ShellRunner on the given
 * dispatcher. The working ps command and the build info are each resolved once and then reused.
 */
package root.detect

import android.os.Build
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import rootcheck.RootChecks
import shell.ShellRunner
import java.io.File

class RootChecker(
    private val dispatcher: kotlinx.coroutines.CoroutineDispatcher,
    private val fileChecker: FileChecker = FileChecker { path ->
        val file = File(path)
        file.exists() && (file.isFile || file.canExecute())
    },
    private val systemInfoProvider: () -> SystemInfo = { readBuildInfo() },
) : RootChecks {
    private val suPaths by lazy {
        setOf(
            "/sbin/su",
            "/system/bin/su",
            "/system/xbin/su",
            "/system/app/Superuser.apk",
            "/system/app/SuperSU.apk",
            "/system/bin/.ext/su",
            "/system/usr/we-need-root/su",
            "/system/sd/xbin/su",
            "/system/xbin/mu",
            "/system/bin/failsafe/su",
            "/data/local/su",
            "/data/local/bin/su",
            "/data/local/xbin/su",
            "/su/bin/su",
            "/magisk/.core/bin/su",
            "/system/bin/sudo",
            "/sbin/.magisk",
            "/data/adb/magisk",
        )
    }

    // Matched as lowercase substrings of each ps line; the trailing space in "su " keeps a name
    // like "surfaceflinger" from matching.
    private val processNames by lazy {
        setOf(
            "magisk",
            "zygisk",
            "daemonsu",
            "superuser",
            "su ",
        )
    }

    // Tried in this order; the first that returns non-blank output without timing out is kept.
    private val psCommands = listOf("ps -A", "toybox ps", "toolbox ps")

    // First ps command that produced output; reused on later checks.
    @Volatile
    private var cachedSuPath: String? = null
    // PUBLICATION lets the provider run more than once under a race, but only one result is kept.
    private val systemInfo by lazy(LazyThreadSafetyMode.PUBLICATION) { systemInfoProvider() }

    // awaitAll waits for all three checks even after one returns true, and an exception in any of
    // them fails the whole call.
    override suspend fun isRooted(): Boolean = withContext(dispatcher) {
        val checks = listOf(
            async { hasSuPath() },
            async { isSuProcessRunning() },
            async { hasInsecureBuild() },
        )
        checks.awaitAll().any { it }
    }

    fun hasSuPath(): Boolean = suPaths.any { fileChecker.exists(it) }

    suspend fun isSuProcessRunning(): Boolean {
        // Any non-blank output from "which su" counts as root, before the slower ps scan.
        if (runCommandCheck("which su", timeoutMillis = 350)) return true

        // If no command produces output, nothing is cached, so the next call tries all three
        // again.
        val psCommand = cachedSuPath ?: psCommands.firstOrNull { command ->
            val result = ShellRunner.runCommand(command, timeoutMillis = 350, dispatcher = dispatcher)
            !result.timedOut && result.stdout.isNotBlank()
        }?.also { cachedSuPath = it }

        // With no usable ps command, processes cannot be inspected, so this check reports false.
        if (psCommand == null) return false

        // Runs the chosen command again with a longer timeout and stops at the first matching
        // line.
        return anyOutputLineMatches(psCommand, timeoutMillis = 500) { line ->
            lineMentionsRootTool(line)
        }
    }

    // For example, tags "release-keys" with a fingerprint containing "dev-keys" still returns
    // true.
    fun hasInsecureBuild(): Boolean = systemInfo.hasTestKeys() || systemInfo.hasInsecureProperties()

    private fun lineMentionsRootTool(line: String): Boolean {
        val lower = line.lowercase()
        return processNames.any { lower.contains(it) }
    }

    private suspend fun runCommandCheck(command: String, timeoutMillis: Long): Boolean {
        val result = ShellRunner.runCommand(command, timeoutMillis = timeoutMillis, dispatcher = dispatcher)
        return !result.timedOut && result.stdout.isNotBlank()
    }

    private suspend fun anyOutputLineMatches(
        command: String,
        timeoutMillis: Long,
        matches: (String) -> Boolean,
    ): Boolean {
        val result = ShellRunner.runCommand(command, timeoutMillis = timeoutMillis, dispatcher = dispatcher)
        // Partial output from a timed-out run is ignored.
        if (result.timedOut) return false
        return result.stdout.lineSequence().any(matches)
    }

    companion object {
        fun readBuildInfo(): SystemInfo {
            // Lowercasing makes the key checks in SystemInfo case-insensitive, and null Build
            // fields become empty strings.
            val tags = Build.TAGS.orEmpty().lowercase()
            val fingerprint = Build.FINGERPRINT.orEmpty().lowercase()
            val roSecure = readSystemProperty("ro.secure")
            val roDebuggable = readSystemProperty("ro.debuggable")
            return SystemInfo(tags, fingerprint, roSecure, roDebuggable)
        }

        private fun readSystemProperty(key: String): String? {
            // A lookup failure, a non-String result or an empty value all become null.
            return runCatching {
                val systemProperties = Class.forName("android.os.SystemProperties")
                val method = systemProperties.getMethod("get", String::class.java)
                method.invoke(null, key) as? String
            }.getOrNull()?.ifEmpty { null }
        }
    }
}
