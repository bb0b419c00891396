/*
 * Sets up a LinearLayout with padding and one full-width TextView in its constructor; setContent
 * sets the text, the text colour and the background colour together on each call.
 */
package app.banners;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A notice shown on an expense: its text in the severity's colour over the severity's background.
 */
public class BannerView extends LinearLayout {
    private final TextView textView;

    public BannerView(Context context) {
        super(context);
        // 12 dp are converted to pixels for the screen density, so 12 dp become 36 px at density
        // 3.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        textView = new TextView(context);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setContent(String text, int textColor, int backgroundColor) {
        textView.setText(text);
        textView.setTextColor(textColor);
        setBackgroundColor(backgroundColor);
    }
}
