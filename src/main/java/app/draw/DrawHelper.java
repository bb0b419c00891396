/*
 * Draws a Painter shape onto a DrawScope, either with a Brush or with a long passed to the scope's
 * color-drawing methods, by dispatching on whether the painter is a Rect, RoundRect or Path.
 * Before each scope call, the private helpers pack the shape's geometry into longs, two floats'
 * raw bits per long. The WithDefaults variants read a bit mask that swaps chosen trailing
 * arguments for defaults, then delegate.
 */
package app.draw;

import app.draw.scope.DrawOptions;
import app.draw.scope.DrawScope;
import app.draw.scope.Fill;

import geometry.ActionModeRect;
import geometry.ColorFactory;
import geometry.Corners;
import geometry.Rect2;
import geometry.SizeUtils;

import kotlin.NoWhenBranchMatchedException;

public abstract class DrawHelper {

    // ===== drawShape (DrawScope) =====
    public static final void drawShape(DrawScope scope, Painter painter, Brush brush, float alpha,
            DrawOptions drawStyle, androidx.compose.ui.graphics.e_2 colorFilter, int blendMode) {
        // A Rect is drawn from its top-left corner with a size of right minus left by bottom minus
        // top.
        if (painter instanceof Painter.Rect) {
            ActionModeRect rect = ((Painter.Rect) painter).getRect();
            scope.drawBrushRect(brush, rectTopLeft(rect), rectSize(rect), alpha, drawStyle, colorFilter, blendMode);
        } else if (painter instanceof Painter.RoundRect) {
            Painter.RoundRect rr = (Painter.RoundRect) painter;
            Image image = rr.getImage();
            // A RoundRect that carries an Image is drawn as that image, and its Corners are used
            // only when getImage returns null.
            if (image != null) {
                scope.drawBrushImage(image, brush, alpha, drawStyle, colorFilter, blendMode);
            } else {
                Corners corners = rr.getCorners();
                // Only the upper 32 bits of getRadius are read and then packed into both halves,
                // so both radii are equal; e.g. a radius packing 8f high and 4f low draws with 8f
                // and 8f.
                float radius = Float.intBitsToFloat((int) (corners.getRadius() >> 32));
                scope.drawBrushRoundRect(brush, roundRectTopLeft(corners), roundRectBottomRight(corners),
                        ColorFactory.ofPacked(((long) Float.floatToRawIntBits(radius) << 32) | (Float.floatToRawIntBits(radius) & 0xFFFFFFFFL)),
                        alpha, drawStyle, colorFilter, blendMode);
            }
        } else if (painter instanceof Painter.Path) {
            scope.drawBrushImage(((Painter.Path) painter).getPath(), brush, alpha, drawStyle, colorFilter, blendMode);
        } else {
            // Any Painter subtype other than Rect, RoundRect and Path ends here with
            // NoWhenBranchMatchedException.
            throw new NoWhenBranchMatchedException();
        }
    }

    public static void drawShapeWithDefaults(DrawScope scope, Painter painter, Brush brush, float alpha, DrawOptions drawStyle,
            androidx.compose.ui.graphics.e_2 colorFilter, int blendMode, int mask, Object receiver) {
        // Each set mask bit swaps one argument for its default: 4 sets alpha to 1.0, 8 sets style
        // to Fill, 0x10 sets the filter to null and 0x20 sets the DrawScope default blend mode.
        // E.g. mask 0x14 resets alpha and filter but keeps style and blend mode, and other bits
        // change nothing.
        if ((mask & 4) != 0) alpha = 1.0F;
        if ((mask & 8) != 0) drawStyle = Fill.INSTANCE;
        if ((mask & 0x10) != 0) colorFilter = null;
        if ((mask & 0x20) != 0) blendMode = DrawScope.Companion.defaultBlendMode();
        drawShape(scope, painter, brush, alpha, drawStyle, colorFilter, blendMode);
    }

    // ===== drawShapeAtOffset (DrawScope) =====
    public static final void drawShapeAtOffset(DrawScope scope, Painter painter, long offset, float alpha,
            DrawOptions drawStyle, androidx.compose.ui.graphics.e_2 colorFilter, int blendMode) {
        // Uses the same dispatch as drawShape, but every branch passes the long value to the
        // scope's color variants where the brush would go.
        if (painter instanceof Painter.Rect) {
            ActionModeRect rect = ((Painter.Rect) painter).getRect();
            scope.drawColorRect(offset, rectTopLeft(rect), rectSize(rect), alpha, drawStyle, colorFilter, blendMode);
        } else if (painter instanceof Painter.RoundRect) {
            Painter.RoundRect rr = (Painter.RoundRect) painter;
            Image image = rr.getImage();
            if (image != null) {
                scope.drawColorImage(image, offset, alpha, drawStyle, colorFilter, blendMode);
            } else {
                Corners corners = rr.getCorners();
                float radius = Float.intBitsToFloat((int) (corners.getRadius() >> 32));
                scope.drawColorRoundRect(offset, roundRectTopLeft(corners), roundRectBottomRight(corners),
                        ColorFactory.ofPacked(((long) Float.floatToRawIntBits(radius) << 32) | (Float.floatToRawIntBits(radius) & 0xFFFFFFFFL)),
                        drawStyle, alpha, colorFilter, blendMode);
            }
        } else if (painter instanceof Painter.Path) {
            scope.drawColorImage(((Painter.Path) painter).getPath(), offset, alpha, drawStyle, colorFilter, blendMode);
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }

    public static void drawShapeAtOffsetWithDefaults(DrawScope scope, Painter painter, long offset, float alpha, DrawOptions drawStyle,
            androidx.compose.ui.graphics.e_2 colorFilter, int blendMode, int mask, Object receiver) {
        // Applies the same mask bits as drawShapeWithDefaults.
        if ((mask & 4) != 0) alpha = 1.0F;
        if ((mask & 8) != 0) drawStyle = Fill.INSTANCE;
        if ((mask & 0x10) != 0) colorFilter = null;
        if ((mask & 0x20) != 0) blendMode = DrawScope.Companion.defaultBlendMode();
        drawShapeAtOffset(scope, painter, offset, alpha, drawStyle, colorFilter, blendMode);
    }

    // ===== private helpers =====
    private static final long rectSize(ActionModeRect rect) {
        // Edges are not ordered first, so right less than left gives a negative width; e.g. left
        // 10, right 30, top 5, bottom 25 packs width 20 and height 20.
        float width = rect.getRight() - rect.getLeft();
        float height = rect.getBottom() - rect.getTop();
        // The low word is masked with 0xFFFFFFFFL so that a negative height's sign-extended int
        // cannot overwrite the width bits in the high word.
        return SizeUtils.ofPacked(((long) Float.floatToRawIntBits(width) << 32) | (Float.floatToRawIntBits(height) & 0xFFFFFFFFL));
    }

    private static final long roundRectBottomRight(Corners corners) {
        // Packs the corners' width and height, width high and height low, as the round rect's
        // second geometry argument.
        float right = corners.getWidth();
        float bottom = corners.getHeight();
        return SizeUtils.ofPacked(((long) Float.floatToRawIntBits(right) << 32) | (Float.floatToRawIntBits(bottom) & 0xFFFFFFFFL));
    }

    private static final long rectTopLeft(ActionModeRect rect) {
        float left = rect.getLeft();
        float top = rect.getTop();
        // Left goes in the high 32 bits and top in the low 32, the same layout the size helpers
        // use.
        return Rect2.ofPacked(((long) Float.floatToRawIntBits(left) << 32) | (Float.floatToRawIntBits(top) & 0xFFFFFFFFL));
    }

    private static final long roundRectTopLeft(Corners corners) {
        float left = corners.getLeft();
        float top = corners.getTop();
        return Rect2.ofPacked(((long) Float.floatToRawIntBits(left) << 32) | (Float.floatToRawIntBits(top) & 0xFFFFFFFFL));
    }
}
