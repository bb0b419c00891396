/*
 * Runs real shell commands through ShellRunner.runCommand on Dispatchers.IO inside runBlocking. A
 * finished run must report its trimmed stdout, its stderr and exit code 0, while a run past its
 * timeout must report timedOut, an empty stdout and a null exit code.
 */
package shell

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.valtevel.brasarex.AppTestRunner

/** The shell commands the login screen's root check runs: their output, and a run that overruns. */
@RunWith(AppTestRunner::class)
class ShellRunnerTest {

    @Test
    fun finishedCommandGivesItsOutputAndExitCode() = runBlocking {
        // >&2 sends "oops" to stderr, so the two streams are checked apart.
        val result = ShellRunner.runCommand("echo hello; echo oops >&2", timeoutMillis = 5000, dispatcher = Dispatchers.IO)
        assertFalse(result.timedOut)
        assertEquals("hello", result.stdout.trim())
        assertEquals("oops", result.stderr.trim())
        assertEquals(0, result.exitCode)
    }

    @Test
    fun overrunningCommandTimesOutAndDropsItsOutput() = runBlocking {
        // "early" is printed before the sleep, yet stdout must still be empty once the 200 ms
        // timeout passes.
        val result = ShellRunner.runCommand("echo early; sleep 2", timeoutMillis = 200, dispatcher = Dispatchers.IO)
        assertTrue(result.timedOut)
        assertEquals("", result.stdout)
        assertNull(result.exitCode)
    }
}
