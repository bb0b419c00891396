/*
 * Image view that clips its drawing to a rounded rectangle with its own radius per corner and
 * paints a background of the same shape in a configurable colour. The radii are read from styled
 * attributes once and kept in one eight-value array of x,y pairs, going clockwise from top left.
 * onDraw, applyBackground and the setters all share that array. Height is forced to 16:9 of the
 * width unless keepAspect is off and the measured height is smaller.
 */
package com.valtevel.brasarex.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.lacasadelascarcasas.casebook.R;

import app.base.StyleableIds;
import app.compat.ContextCompat;

public class RoundedImageView extends AppCompatImageView {

    public enum Corner {
        TOP_LEFT, TOP_RIGHT, BOTTOM_RIGHT, BOTTOM_LEFT
    }

    /**
     * Pairs of x and y radius in the order that Path.addRoundRect and
     * GradientDrawable.setCornerRadii expect: top left, top right, bottom right, bottom left.
     */
    private final float[] cornerRadii;
    private final int backgroundColor;
    private final boolean keepAspect;

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.RoundedImageView, defStyleAttr, 0);
        setAdjustViewBounds(a.getBoolean(0, true));

        // Each corner falls back to this shared radius, which is itself 0 when unset.
        float defaultRadius = a.getDimension(5, 0);
        float cornerRadiusTopLeft = a.getDimension(6, defaultRadius);
        float cornerRadiusTopRight = a.getDimension(7, defaultRadius);
        float cornerRadiusBottomRight = a.getDimension(3, defaultRadius);
        float cornerRadiusBottomLeft = a.getDimension(2, defaultRadius);

        cornerRadii = new float[]{cornerRadiusTopLeft, cornerRadiusTopLeft,
                cornerRadiusTopRight, cornerRadiusTopRight,
                cornerRadiusBottomRight, cornerRadiusBottomRight,
                cornerRadiusBottomLeft, cornerRadiusBottomLeft};

        keepAspect = a.getBoolean(4, true);
        int defaultColor = ContextCompat.getColor(getContext(), R.color.transparent);
        backgroundColor = a.getColor(1, defaultColor);
        a.recycle();
    }

    /**
     * Fills the whole array by doubling. For length 8: index 0 is set, then copies of 1, 2 and 4
     * values fill 2, 4 and 8 slots, taking three arraycopy calls.
     */
    private void fillRadii(float[] radii, int radius) {
        int length = radii.length;

        radii[0] = radius;
        for (int filledIndex = 1; filledIndex < length; filledIndex *= 2) {
            int numberToCopy = Math.min(length - filledIndex, filledIndex);
            System.arraycopy(radii, 0, radii, filledIndex, numberToCopy);
        }
    }

    private void applyBackground() {
        GradientDrawable gradientDrawable = new GradientDrawable();

        gradientDrawable.setColor(backgroundColor);
        gradientDrawable.setCornerRadii(cornerRadii);

        setBackground(gradientDrawable);
    }

    /**
     * Set a radius value for each corner of the view
     *
     * @param topLeftRadius     Radius for the top left corner
     * @param topRightRadius    Radius for the top right corner
     * @param bottomLeftRadius  Radius for the bottom left corner
     * @param bottomRightRadius Radius for the bottom right corner
     */
    @SuppressWarnings("WeakerAccess")
    public void setCornerRadii(int topLeftRadius, int topRightRadius, int bottomLeftRadius, int bottomRightRadius) {
        setCornerRadius(Corner.TOP_LEFT, topLeftRadius);
        setCornerRadius(Corner.TOP_RIGHT, topRightRadius);
        setCornerRadius(Corner.BOTTOM_LEFT, bottomLeftRadius);
        setCornerRadius(Corner.BOTTOM_RIGHT, bottomRightRadius);
    }

    /**
     * Set the radius for a specific corner of the view
     *
     * @param corner The corner to affect
     * @param radius The radius of the corner
     */
    @SuppressWarnings("WeakerAccess")
    public void setCornerRadius(Corner corner, int radius) {
        // Only the array is written; no redraw is requested, so the new radius shows on the next
        // draw.
        switch (corner) {
            case BOTTOM_LEFT:
                cornerRadii[6] = cornerRadii[7] = radius;
                break;
            case BOTTOM_RIGHT:
                cornerRadii[4] = cornerRadii[5] = radius;
                break;
            case TOP_LEFT:
                cornerRadii[0] = cornerRadii[1] = radius;
                break;
            case TOP_RIGHT:
                cornerRadii[2] = cornerRadii[3] = radius;
                break;
        }
    }

    /**
     * The clip is set before super.onDraw so the image is cut to the rounded shape. The background
     * is rebuilt after drawing, and since a view draws its background before onDraw, new radii
     * reach it one frame later.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadii, Path.Direction.CW);

        canvas.clipPath(path);

        super.onDraw(canvas);

        applyBackground();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Example: width 320 gives 180. With keepAspect off, a measured height of 150 stays 150
        // while 200 becomes 180, so the height never exceeds 16:9.
        int defaultHeight = getMeasuredWidth() * 9 / 16;

        setMeasuredDimension(
                getMeasuredWidth(),
                !keepAspect && getMeasuredHeight() < defaultHeight ? getMeasuredHeight() : defaultHeight);
    }

    /**
     * Gives all eight values the same radius through fillRadii.
     */
    public void setRadius(int radius){this.fillRadii(cornerRadii, radius);}
}
