/*
 * Holds a main-thread Handler and one single-thread executor shared by waveform work, plus byte
 * helpers that work in place.
 */
package app.waveform

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ByteUtils {

    val mainHandler = Handler(Looper.getMainLooper())
    val executor: ExecutorService =
        Executors.newSingleThreadExecutor()

    fun saturatingAbs(b: Byte): Byte {
        return when {
            // Negating -128 wraps back to -128 as a Byte, so it is clamped to 127.
            b == Byte.MIN_VALUE -> Byte.MAX_VALUE
            b <= -127 -> (-b).toByte()
            b <= 0 -> (-b).toByte()
            else -> b
        }
    }

    fun ByteArray.overlayOrAbs(other: ByteArray): ByteArray {
        if (size == 0) return ByteArray(0)

        // The receiver is mutated and returned: indices covered by other take other's byte, the
        // rest take saturatingAbs of their own value.
        for (i in indices) {
            this[i] =
                if (i in other.indices) other[i]
                else saturatingAbs(this[i])
        }

        return this
    }
}
