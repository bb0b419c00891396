/*
 * Keeps the text to encode and redraws a square QR bitmap whenever the text or the view's size
 * changes. The bitmap's side is the view's smaller side, and FIT_CENTER centers it in the other.
 * Text set before layout is drawn once onSizeChanged reports a real size.
 */
package app.di.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;

/**
 * Shows a text as a QR code, drawn at the size the view is laid out with.
 */
public class QrCodeView extends ImageView {
    private String code = "";

    public QrCodeView(Context context) {
        super(context);
        setId(View.generateViewId());
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setCode(String code) {
        // A null text is stored as empty, so render clears the image.
        this.code = code != null ? code : "";
        render(getWidth(), getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        render(w, h);
    }

    private void render(int width, int height) {
        int size = Math.min(width, height);
        // With no size yet (for example setCode before layout), a non-empty text keeps whatever
        // image is shown; an empty text clears it.
        if (size <= 0 || code.isEmpty()) {
            if (code.isEmpty()) setImageBitmap(null);
            return;
        }
        try {
            Bitmap bitmap = new BarcodeEncoder().encodeBitmap(code, BarcodeFormat.QR_CODE, size, size);
            setImageBitmap(bitmap);
        } catch (WriterException e) {
            setImageBitmap(null);
        }
    }
}
