package com.valtevel.brasarex.customviews.media_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that draws an optional drawable over its image (for example the count of the
 * photos left in a media grid); null removes it.
 */
public class OverlayImageView extends AppCompatImageView {

    private Drawable overlayDrawable;

    public OverlayImageView(Context context) {
        super(context);
    }

    public OverlayImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOverlayDrawable(Drawable drawable) {
        overlayDrawable = drawable;
        invalidate();
    }

    public Drawable getOverlayDrawable() {
        return overlayDrawable;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (overlayDrawable != null) {
            overlayDrawable.setBounds(0, 0, getWidth(), getHeight());
            overlayDrawable.draw(canvas);
        }
    }
}
