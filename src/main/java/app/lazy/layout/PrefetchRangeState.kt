/*
 * Exposes the item range to prefetch as Compose State. The range moves only when the index crosses
 * into another bucket, so observers don't recompose on every scroll step. updateIndex recomputes
 * the range, and the state notifies observers only when the new range differs.
 */
package app.lazy.layout

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy

internal class PrefetchRangeState(
    currentIndex: Int,
    private val bucketSize: Int,
    private val overscan: Int
) : State<IntRange> {
    /**
     * The structural equality policy skips notifying observers when a recomputed range equals the
     * current one.
     */
    private val rangeState = mutableStateOf(
        value = calculateRange(currentIndex, bucketSize, overscan),
        policy = structuralEqualityPolicy()
    )

    private var currentIndex: Int = currentIndex

    override val value: IntRange
        get() = rangeState.value

    private fun setRange(range: IntRange) {
        rangeState.value = range
    }

    fun updateIndex(index: Int) {
        // Skipping equal indices avoids recomputing the range, though an equal range would be
        // ignored anyway.
        if (index != currentIndex) {
            currentIndex = index
            setRange(calculateRange(index, bucketSize, overscan))
        }
    }

    private companion object {
        // Rounds the index down to its bucket and widens it by the overscan on both sides.
        private fun calculateRange(firstItemIndex: Int, bucketSize: Int, overscan: Int): IntRange {
            // bucketSize must be non-zero, or the integer division throws ArithmeticException.
            // With bucketSize 20 and overscan 5, index 47 gives bucketStart 40 and the range 35
            // until 65. Index 3 gives 0 until 25, because start is clamped to 0.
            val bucketStart = (firstItemIndex / bucketSize) * bucketSize
            val start = (bucketStart - overscan).coerceAtLeast(0)

            return start until (bucketStart + bucketSize + overscan)
        }
    }
}
