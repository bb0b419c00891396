package spans;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;

import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.CommonUtils;

/**
 * Styles a post's formatted text for its card: the links keep their tap target and take the
 * company's colour (the login's theme colour, or the accent colour when the company has none).
 */
public class SpannedDecorator {
    private final ResponseLogin login;
    private final Spanned text;

    public SpannedDecorator(Activity activity, ResponseLogin login, Spanned text) {
        this.login = login;
        this.text = text;
    }

    public Spannable build() {
        SpannableStringBuilder decorated = new SpannableStringBuilder(text);
        int color = linkColor();
        for (URLSpan link : decorated.getSpans(0, decorated.length(), URLSpan.class)) {
            decorated.setSpan(new ForegroundColorSpan(color), decorated.getSpanStart(link),
                    decorated.getSpanEnd(link), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return decorated;
    }

    private int linkColor() {
        String color = login.getCompany() != null ? login.getCompany().getColor() : null;
        if (!TextUtils.isEmpty(color)) {
            try {
                return Color.parseColor(color);
            } catch (IllegalArgumentException ignored) {
                // not a colour: the accent colour below
            }
        }
        return CommonUtils.accentColor;
    }
}
