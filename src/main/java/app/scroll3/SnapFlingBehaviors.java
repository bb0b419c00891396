/*
 * Builds SnapStrategy objects over a list state's layout info. computeSnapOffset measures how far
 * each visible non-sticky item is from its arrangement target and keeps the nearest one on each
 * side of zero. FlingUtils.computeFinalOffset then picks between those two, using the direction
 * from getSnapDirection. computeFlingDistance shortens the velocity by the average item size.
 * rememberSnapFlingBehavior reuses or builds a strategy through the composer and wraps it with
 * FlingUtils.rememberFlingBehavior.
 */
package app.scroll3;

import b2.t0_2;
import b2.x_2;

import b3.q_2;
import b3.s_2;

import app.lazy.layout.g0_2;

import java.util.Iterator;
import java.util.List;

import v1.m0_2;
import v1.x1_2;
import v1.y0_2;

public abstract class SnapFlingBehaviors {
    public static final SnapStrategy snapFlingBehavior(t0_2 state, Arrangement snapPosition) {
        return new SnapStrategy() {
            private final x_2 layoutInfo() {
                return state.D();
            }

            private final int averageItemSize() {
                x_2 info = this.layoutInfo();
                // An empty layout returns 0, so the division below never divides by zero; sizes
                // 100, 110 and 115 average to 325 / 3 = 108.
                if (info.j().isEmpty()) {
                    return 0;
                }
                int count = info.j().size();
                int total = 0;
                Iterator iterator = info.j().iterator();
                while (iterator.hasNext()) {
                    total += ((b2.n_2) iterator.next()).getSize();
                }
                return total / count;
            }

            @Override
            public float computeSnapOffset(float velocity) {
                List items = this.layoutInfo().j();
                int size = items.size();
                float lowerBound = Float.NEGATIVE_INFINITY;
                float upperBound = Float.POSITIVE_INFINITY;
                for (int i = 0; i < size; i++) {
                    b2.n_2 item = (b2.n_2) items.get(i);
                    g0_2 stickyItem = item instanceof g0_2 ? (g0_2) item : null;
                    // Sticky items are not snap targets
                    if (stickyItem == null || !stickyItem.e()) {
                        float newValue = SnapOffsetUtils.computeItemOffset(SnapFlingBehaviors.getViewportSize(this.layoutInfo()), this.layoutInfo().l(), this.layoutInfo().b(), item.getSize(), item.getOffset(), item.getIndex(), snapPosition, this.layoutInfo().e());
                        // lowerBound ends as the largest offset at or below zero and upperBound as
                        // the smallest at or above it; offsets -120, 30 and 180 give -120 and 30.
                        // An offset of exactly 0 sets both, and a side with no item stays
                        // infinite.
                        if (newValue <= 0.0f && newValue > lowerBound) {
                            lowerBound = newValue;
                        }
                        if (newValue >= 0.0f && newValue < upperBound) {
                            upperBound = newValue;
                        }
                    }
                }
                return FlingUtils.computeFinalOffset(SnapFlingBehaviors.getSnapDirection(state.x(), velocity), lowerBound, upperBound);
            }

            @Override
            public float computeFlingDistance(float initialOffset, float velocity) {
                // Multiplying by signum gives the distance the same direction as the velocity, and
                // zero velocity yields zero.
                return si0.m_2.d(Math.abs(velocity) - this.averageItemSize(), 0.0F) * Math.signum(velocity);
            }
        };
    }

    public static SnapStrategy snapFlingBehavior(t0_2 lazyListState, Arrangement snapPosition, int n, Object snapFlingBehavior) {
        // Bit 2 of n selects the centering default in place of the given arrangement.
        if ((n & 2) != 0) {
            snapPosition = Arrangement.CenterArrangement.INSTANCE;
        }
        return SnapFlingBehaviors.snapFlingBehavior(lazyListState, snapPosition);
    }

    public static final int getSnapDirection(l5.e_2 density, float velocity) {
        // Speeds below density.K1 of the minimum fling velocity give Start; faster ones give
        // Center when positive and End otherwise.
        return Math.abs(velocity) < density.K1(FlingUtils.getMinFlingVelocity()) ? ScrollDirection.Companion.getStart() : (velocity > 0.0f ? ScrollDirection.Companion.getCenter() : ScrollDirection.Companion.getEnd());
    }

    // Packed viewport size: the low 32 bits hold the vertical extent, the high 32 bits the horizontal one
    public static final int getViewportSize(x_2 layoutInfo) {
        return (int) (layoutInfo.c() == y0_2.Vertical ? layoutInfo.a() & 0xFFFFFFFFL : layoutInfo.a() >> 32);
    }

    public static final m0_2 rememberSnapFlingBehavior(t0_2 lazyListState, Arrangement snapPosition, q_2 composer, int changed, int n) {
        if ((n & 2) != 0) {
            snapPosition = Arrangement.CenterArrangement.INSTANCE;
        }
        if (s_2.i()) {
            s_2.k(-338621290, changed, -1, "androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior (LazyListSnapLayoutInfoProvider.kt:115)");
        }
        // Recreate the remembered strategy when the state argument changed
        boolean invalid = ((changed & 0xE) ^ 6) > 4 && composer.E(lazyListState) || (changed & 6) == 4;
        Object object = composer.Y();
        // A new strategy is built and passed to composer.S when invalid is true or when
        // composer.Y() returned q_2.a.a(); otherwise the stored one is reused.
        if (invalid || object == q_2.a.a()) {
            object = SnapFlingBehaviors.snapFlingBehavior(lazyListState, snapPosition);
            composer.S(object);
        }
        x1_2 flingBehavior = FlingUtils.rememberFlingBehavior((SnapStrategy) object, composer, 0);
        if (s_2.i()) {
            s_2.j();
        }
        return flingBehavior;
    }
}
