/*
 * Wraps another popup position provider and remembers its last answer, together with the offset,
 * layout direction and content size that answer was computed for.
 */
package app.textselection;

import unit.IntOffset;
import unit.LayoutDirection;
import unit.PopupPositionRequest;
import unit.PopupPositionResult;

/** Returns the previous position while the inputs stay the same. */
final class CachedPopupPositionProvider implements androidx.compose.ui.window.r_2 {
    private final androidx.compose.ui.window.r_2 delegate;
    private IntOffset lastOffset;
    private LayoutDirection lastLayoutDirection;
    private IntOffset lastSize;
    private PopupPositionResult cachedResult;

    public CachedPopupPositionProvider(androidx.compose.ui.window.r_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public long a(PopupPositionRequest positionRequest, long offset, LayoutDirection layoutDirection, long popupContentSize) {
        PopupPositionResult cached = this.cachedResult;
        // The cached result is reused only when all three stored inputs match this call.
        // positionRequest is not compared, and the first call always delegates because nothing is
        // stored yet.
        if (cached != null
                && (this.lastOffset != null && IntOffset.valuesEqual(this.lastOffset.unbox(), offset))
                && this.lastLayoutDirection == layoutDirection
                && (this.lastSize != null && IntOffset.valuesEqual(this.lastSize.unbox(), popupContentSize))) {
            return cached.unbox();
        }

        long result = this.delegate.a(positionRequest, offset, layoutDirection, popupContentSize);
        // The inputs are stored together with the result, so the next call can compare against
        // them.
        this.lastOffset = IntOffset.box(offset);
        this.lastLayoutDirection = layoutDirection;
        this.lastSize = IntOffset.box(popupContentSize);
        this.cachedResult = PopupPositionResult.box(result);
        return result;
    }
}
