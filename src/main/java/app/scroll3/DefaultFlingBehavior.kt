/*
 * Performs a fling in two phases under mutatorMutex. First comes an approach, which moves toward a
 * distance computed by decayProvider from the velocity. Then a snap animates the remaining snap
 * offset with animationSpec. A callback gets the remaining offset as it changes. It is lowered by
 * each consumed delta and set to 0 once the fling completes.
 */
package app.scroll3

import androidx.compose.foundation.gestures.a_2
import kotlin.math.absoluteValue
import kotlin.math.sign
import kotlinx.coroutines.withContext
import q3.n_2
import r1.a0_2
import r1.c0_2
import r1.k_2
import r1.m_2
import v1.f1_2
import v1.x1_2
import y1.e_2

internal class DefaultFlingBehavior(
    private val decayProvider: SnapStrategy,
    private val snapLayoutInfo: a0_2,
    private val animationSpec: k_2,
) : x1_2 {

    private var mutatorMutex: n_2 = a_2.g()

    override suspend fun c(
        scope: f1_2,
        initialVelocity: Float,
        onRemainingScrollOffsetUpdate: (Float) -> Unit
    ): Float {
        // The leftover offset is the first component of the result and the final animation state
        // is the second.
        val (remainingOffset, remainingState) = approachAndSnap(
            scope,
            initialVelocity,
            onRemainingScrollOffsetUpdate
        )
        // A nonzero leftover means the snap stopped short, so the state's p() value is returned;
        // otherwise the result is 0.
        return if (remainingOffset != 0f) {
            remainingState.p()
        } else {
            0f
        }
    }

    private suspend fun approachAndSnap(
        scope: f1_2,
        velocity: Float,
        onRemainingScrollOffsetUpdate: (Float) -> Unit
    ): FlingResult = withContext(mutatorMutex) {
        // first, approach to the proper offset
        val approachOffset = c0_2.a(snapLayoutInfo, 0f, velocity)
        // The approach offset from c0_2.a feeds the distance calculation along with the velocity.
        val targetOffset = decayProvider.computeFlingDistance(
            initialVelocity = velocity, approachOffset
        )
        if (targetOffset.isNaN()) {
            e_2.c(
                "calculateApproachOffset returned NaN. Please use a valid value."
            )
        }
        // The sign always comes from the velocity. For example, a target of -300 with velocity
        // 1200 gives 300, and with velocity -1200 gives -300.
        var remainingOffset = targetOffset.absoluteValue * velocity.sign
        // The caller sees the whole planned distance before anything moves.
        onRemainingScrollOffsetUpdate(remainingOffset)

        // track how much has been consumed from the remaining offset
        val onSnapperDelta: (Float) -> Unit = {
            remainingOffset -= it
            onRemainingScrollOffsetUpdate(remainingOffset)
        }
        // approach
        val approachResult = flingWithDecay(scope, remainingOffset, velocity, onSnapperDelta)

        // then, snap to item
        val snapOffset = decayProvider.computeSnapOffset(approachResult.p())
        if (snapOffset.isNaN()) {
            e_2.c(
                "calculateSnapOffset returned NaN. Please use a valid value."
            )
        }

        // The count restarts from the snap offset. With a snapOffset of 40, snap deltas adding up
        // to 40 bring it back to 0.
        remainingOffset = snapOffset
        val initialState = r1.n_2.g(approachResult, 0f, 0f, 0L, 0L, false, 30, null)
        SnapAnimations.animateSnap(
            scope = scope,
            initialAnimationState = initialState,
            remainingScrollOffset = remainingOffset,
            animationSpec = animationSpec,
            onSnapperDelta = onSnapperDelta,
            startOffset = snapOffset
        )
    }.also {
        // This runs after the mutex block returns, so the caller's last update is 0 even though
        // the returned result can still hold a leftover offset.
        onRemainingScrollOffsetUpdate(0f)
    }

    private suspend fun flingWithDecay(
        scope: f1_2,
        initialOffset: Float,
        initialVelocity: Float,
        onSnapperDelta: (Float) -> Unit
    ): m_2 = when {
        // With no distance or no velocity, nothing animates and onSnapperDelta is never called.
        initialOffset.absoluteValue == 0f || initialVelocity.absoluteValue == 0f ->
            r1.n_2.c(initialOffset, initialVelocity, 0L, 0L, false, 28, null)
        else -> runSpringOrDecay(scope, initialOffset, initialVelocity, onSnapperDelta).decay
    }

    // whether a decay started with the given velocity reaches at least the given offset
    private fun canDecayTo(
        initialOffset: Float,
        targetOffset: Float
    ): Boolean {
        val realTarget = c0_2.a(snapLayoutInfo, 0f, targetOffset)
        // runSpringOrDecay passes the velocity as targetOffset. For example, if c0_2.a gives -500
        // and initialOffset is 300, then 500 >= 300 and decay is chosen.
        return realTarget.absoluteValue >= initialOffset.absoluteValue
    }

    private suspend fun runSpringOrDecay(
        scope: f1_2,
        initialOffset: Float,
        initialVelocity: Float,
        onSnapperDelta: (Float) -> Unit
    ): FlingResult {
        val decay = canDecayTo(initialOffset, initialVelocity)
        val animationState = when {
            // Decay uses the layout info; otherwise the deceleration uses the same animationSpec
            // as the snap.
            decay -> DecayAnimator(snapLayoutInfo)
            else -> DecelerateAnimator(animationSpec)
        }

        return SnapAnimations.animateWith(
            scope,
            initialOffset,
            initialVelocity,
            animationState,
            onSnapperDelta
        )
    }

    /**
     * Equality covers the three constructor properties and leaves mutatorMutex out.
     */
    override fun equals(other: Any?): Boolean {
        if (other is DefaultFlingBehavior
            && other.animationSpec == animationSpec
            && other.snapLayoutInfo == snapLayoutInfo
            && other.decayProvider == decayProvider
        ) {
            return true
        }

        return false
    }

    override fun hashCode(): Int {
        // Combines the same three properties that equals compares, so equal instances hash alike.
        var result = animationSpec.hashCode()
        result = 31 * result + snapLayoutInfo.hashCode()
        result = 31 * result + decayProvider.hashCode()
        return result
    }
}
