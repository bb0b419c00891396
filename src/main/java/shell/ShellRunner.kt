/*
 * Runs a shell command through sh -c on the given dispatcher and captures stdout and stderr as
 * text under a time limit. runCommand starts the process and drains both streams in child
 * coroutines through readStreamText while it waits for the exit code, then packs everything into
 * Result. On timeout it logs, kills the process and returns empty output with timedOut set.
 */
package shell

import java.io.InputStream
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import logging.Logger

object ShellRunner {
    /**
     * exitCode is null only on timeout, and then both strings are empty.
     */
    data class Result(
        val stdout: String,
        val stderr: String,
        val exitCode: Int?,
        val timedOut: Boolean,
    )

    private suspend fun readStreamText(
        stream: InputStream,
        dispatcher: kotlinx.coroutines.CoroutineDispatcher,
    ): String {
        return withContext(dispatcher) {
            // Reads until end of file, so it returns only once the stream is closed or the process
            // is killed.
            stream.bufferedReader().use { r -> r.readText() }
        }
    }

    suspend fun runCommand(
        command: String,
        timeoutMillis: Long,
        dispatcher: kotlinx.coroutines.CoroutineDispatcher,
    ): Result {
        return withContext(dispatcher) {
            val process = ProcessBuilder("sh", "-c", command)
                .redirectErrorStream(false)
                .start()

            try {
                withTimeout(timeoutMillis) {
                    // Both streams are drained concurrently so the process cannot block on a full pipe
                    val outDeferred = async { readStreamText(process.inputStream, dispatcher) }
                    val errDeferred = async { readStreamText(process.errorStream, dispatcher) }

                    // waitFor returns Int
                    val exitCode = try {
                        // runInterruptible lets the timeout interrupt the blocking waitFor rather
                        // than waiting for the process to exit.
                        runInterruptible(dispatcher) { process.waitFor() }
                    } catch (e: CancellationException) {
                        // Ending the process lets the stream readers reach end of file so the scope can complete.
                        process.destroyForcibly()
                        throw e
                    }
                    // Both awaits stay inside withTimeout, so a reader that never reaches end of
                    // file also ends as a timeout.
                    val stdout = outDeferred.await()
                    val stderr = errDeferred.await()
                    return@withTimeout Result(
                        stdout = stdout,
                        stderr = stderr,
                        exitCode = exitCode,
                        timedOut = false,
                    )
                }
            } catch (e: TimeoutCancellationException) {
                // Any output already read is discarded on this path.
                Logger.default.log(throwable = e)
                // timed out: destroy process and return failure
                process.destroy()
                Result(
                    stdout = "",
                    stderr = "",
                    exitCode = null,
                    timedOut = true,
                )
            } finally {
                // runCatching stops an exception from destroy replacing the returned result or the
                // exception in flight.
                runCatching { process.destroy() }
            }
        }
    }
}
