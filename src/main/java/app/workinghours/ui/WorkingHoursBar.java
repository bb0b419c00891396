package app.workinghours.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The bar of the working-hours progress card: it fills from the bottom with the progress colour
 * up to the percent set (0 to 100), over the external colour of the rest of the bar. reset
 * empties it.
 */
public class WorkingHoursBar extends View {
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint externalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress = 0;

    public WorkingHoursBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int percent) {
        progress = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setExternalColor(int color) {
        externalPaint.setColor(color);
        invalidate();
    }

    public void reset() {
        setProgress(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float top = height - height * progress / 100f;
        canvas.drawRect(0, 0, width, top, externalPaint);
        canvas.drawRect(0, top, width, height, progressPaint);
    }
}
