package app.waveform

import app.waveform.ByteUtils.overlayOrAbs
import app.waveform.ByteUtils.saturatingAbs
import kotlin.math.floor

object WaveformSampler {

    fun downsample(data: ByteArray, size: Int): ByteArray {
        val result = ByteArray(size)
        // Each step reads one byte from every interval. For example, 10000 bytes into 100 gives
        // 10000/100/10.0 = 10, with a minimum of 1.
        val interval = floor(data.size / size / 10.0).toInt().coerceAtLeast(1)

        // No downsampling is needed here, so data is copied in and any extra slots stay 0.
        if (size >= data.size) return result.overlayOrAbs(data)

        var i = 0
        var sum = 0f
        var count = 0f

        // The range ends at data.size inclusive, so the last bucket is written out as well
        for (k in 0..data.size step interval) {
            // Long keeps size * k from overflowing Int. For example, with size 100, 10000 bytes
            // and k = 250, the index is 2.
            val index = ((size.toLong() * k) / data.size).toInt()

            if (i == index) {
                count += 1f
                sum += saturatingAbs(data[k])
            } else {
                result[i] = (sum / count).toInt().toByte()
                sum = 0f
                count = 0f
                i = index
            }
        }
        return result
    }

    fun downsampleAsync(
        data: ByteArray,
        size: Int,
        answer: (ByteArray) -> Unit
    ) {
        // The single-thread executor runs requests one at a time in submit order. The answer is
        // posted to the main thread.
        ByteUtils.executor.submit(
            DownsampleTask(data, size, answer)
        )
    }

    private class DownsampleTask(
        private val data: ByteArray,
        private val size: Int,
        private val answer: (ByteArray) -> Unit
    ) : Runnable {

        override fun run() {
            val result = downsample(data, size)

            ByteUtils.mainHandler.post {
                answer(result)
            }
        }
    }
}
