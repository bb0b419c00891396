/*
 * Shrinks a byte waveform to size buckets, each the mean saturating absolute value of its sampled
 * bytes; the async path computes on ByteUtils' single-thread executor and delivers the result on
 * the main thread.
 */
package app.waveform

import app.waveform.ByteUtils.overlayOrAbs
import app.waveform.ByteUtils.saturatingAbs
import kotlin.math.floor

object WaveformSampler {

    fun downsample(data: ByteArray, size: Int): ByteArray {
        val result = ByteArray(size)
        // Stride between sampled bytes: 10,000 bytes into 100 buckets gives floor(100/10.0)=10;
        // ratios under 20 give 1.
        val interval = floor(data.size / size / 10.0).toInt().coerceAtLeast(1)

        // With size >= data.size, data is copied in unchanged and extra slots stay 0.
        if (size >= data.size) return result.overlayOrAbs(data)

        var i = 0
        var sum = 0f
        var count = 0f

        // The range stops before data.size, and the last bucket is written out after the loop
        for (k in 0 until data.size step interval) {
            // Long keeps size*k from overflowing Int.
            val index = ((size.toLong() * k) / data.size).toInt()

            if (i == index) {
                count += 1f
                sum += saturatingAbs(data[k])
            } else {
                // The bucket index changed, so the finished bucket's mean is stored; buckets the
                // stride jumps over stay 0.
                result[i] = (sum / count).toInt().toByte()
                sum = saturatingAbs(data[k]).toFloat()
                count = 1f
                i = index
            }
        }
        if (count > 0f) result[i] = (sum / count).toInt().toByte()
        return result
    }

    fun downsampleAsync(
        data: ByteArray,
        size: Int,
        answer: (ByteArray) -> Unit
    ) {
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
