/*
 * Stand-in for AudioWaveView of the audiowave library (rm.com.audiowave), which no registry
 * serves: only the members the app calls. It draws the raw audio bytes as bars and colours the
 * played part (progress, 0-100, animated by the caller) in the wave colour.
 */
package rm.com.audiowave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AudioWaveView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private byte[] rawData = new byte[0];
    private int waveColor = 0xFF1565C0;
    private float progress;
    private boolean touchable = true;

    public AudioWaveView(Context context) {
        super(context);
    }

    public AudioWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWaveColor(int color) {
        waveColor = color;
        invalidate();
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
        // Here this only sets clickable; the library's view also lets the user drag across the
        // wave to set progress.
        setClickable(touchable);
    }

    public boolean isTouchable() {
        return touchable;
    }

    public void setRawData(byte[] data) {
        rawData = data == null ? new byte[0] : data;
        invalidate();
    }

    public byte[] getRawData() {
        return rawData;
    }

    /** @param progress played share, 0 to 100 */
    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int bars = Math.min(rawData.length, Math.max(1, getWidth() / 6));
        if (bars == 0 || getWidth() == 0) {
            return;
        }
        float step = getWidth() / (float) bars;
        int chunk = rawData.length / bars;
        float mid = getHeight() / 2f;
        for (int i = 0; i < bars; i++) {
            int peak = 0;
            for (int j = i * chunk; j < (i + 1) * chunk; j++) {
                peak = Math.max(peak, Math.abs(rawData[j]));
            }
            float half = Math.max(1f, peak / 128f * mid);
            boolean played = (i + 1) * 100f / bars <= progress;
            paint.setColor(played ? waveColor : (waveColor & 0x00FFFFFF) | 0x55000000);
            canvas.drawRect(i * step, mid - half, i * step + step * 0.6f, mid + half, paint);
        }
    }
}
