/*
 * Draws a rule-of-thirds grid over the whole view, with two vertical and two horizontal white
 * lines, each 2 pixels wide and anti-aliased.
 */
package overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/** The cropper's frame guides: the lines that split the crop area in thirds each way. */
public class OverlayView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public OverlayView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // i = 1 and 2 place the lines at one third and two thirds of each side; on a 300 × 600
        // view they fall at x = 100 and 200 and at y = 200 and 400.
        for (int i = 1; i < 3; i++) {
            canvas.drawLine(w * i / 3, 0, w * i / 3, h, paint);
            canvas.drawLine(0, h * i / 3, w, h * i / 3, paint);
        }
    }
}
