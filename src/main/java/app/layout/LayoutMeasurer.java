/*
 * Layout modifier contract in which implementors supply only measure, which takes a measure scope,
 * the wrapped measurable and the constraints and returns the measured result. The four intrinsic
 * size queries have default bodies that delegate to LayoutIntrinsics, passing this modifier as the
 * first argument.
 */
package app.layout;

import androidx.compose.ui.layout.l_2;

import androidx.compose.ui.Modifier;

public interface LayoutMeasurer extends Modifier.Element {

    default int maxIntrinsicWidth(IntrinsicMeasureScope scope, IntrinsicMeasurable measurable, int height) {
        return LayoutIntrinsics.INSTANCE.maxIntrinsicWidth(this, scope, measurable, height);
    }

    default int minIntrinsicWidth(IntrinsicMeasureScope scope, IntrinsicMeasurable measurable, int height) {
        return LayoutIntrinsics.INSTANCE.minIntrinsicWidth(this, scope, measurable, height);
    }

    default int minIntrinsicHeight(IntrinsicMeasureScope scope, IntrinsicMeasurable measurable, int width) {
        return LayoutIntrinsics.INSTANCE.minIntrinsicHeight(this, scope, measurable, width);
    }

    default int maxIntrinsicHeight(IntrinsicMeasureScope scope, IntrinsicMeasurable measurable, int width) {
        return LayoutIntrinsics.INSTANCE.maxIntrinsicHeight(this, scope, measurable, width);
    }
    /**
     * Constraints arrive as a raw long rather than as a boxed object.
     */
    DropdownMenuContent measure(l_2 measureScope, Measurable measurable, long constraints);
}
