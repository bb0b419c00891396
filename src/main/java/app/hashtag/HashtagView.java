/*
 * Lays out the tag text, taking the spare width, beside a "+" label, both in the accent colour,
 * with 8dp padding around the row. Taps are passed to the WallActions along with the current
 * hashtag.
 */
package app.hashtag;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtevel.brasarex.beans.Hashtag;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;

import app.social.presenter.WallActions;

/**
 * An event's hashtag under its card: the tag with its number of posts, which opens those posts
 * (the screen looks them up in the source area it names), and a "+" that starts a new post with the tag.
 */
public class HashtagView extends LinearLayout {
    private final TextView tagView;
    private final TextView publishView;
    private Hashtag hashtag;
    private WallActions event;

    public HashtagView(Context context, String source) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = ContextUtils.dpToPx(8);
        setPadding(padding, padding, padding, padding);
        tagView = new TextView(context);
        tagView.setTextColor(CommonUtils.accentColor);
        publishView = new TextView(context);
        publishView.setText("+");
        publishView.setTextColor(CommonUtils.accentColor);
        publishView.setPadding(padding, 0, padding, 0);
        addView(tagView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(publishView);
        // Taps do nothing until both setHashtag and setIHashtagEvent have run, in either order.
        tagView.setOnClickListener(v -> {
            if (event != null && hashtag != null) {
                event.openHashtag(hashtag);
            }
        });
        publishView.setOnClickListener(v -> {
            if (event != null && hashtag != null) {
                event.openHashtagPublication(hashtag);
            }
        });
    }

    /**
     * Needs a non-null hashtag with non-null text, as both are read without checks.
     */
    public void setHashtag(Hashtag hashtag) {
        this.hashtag = hashtag;
        // Adds a leading "#" only when it is missing: "sale" and "#sale" both show as "#sale".
        String tag = hashtag.getHashtag().startsWith("#") ? hashtag.getHashtag() : "#" + hashtag.getHashtag();
        // The count shows only when above zero: total 3 gives "#sale (3)", while total 0 gives
        // just "#sale".
        tagView.setText(hashtag.getTotal() > 0 ? tag + " (" + hashtag.getTotal() + ")" : tag);
    }

    public void setIHashtagEvent(WallActions event) {
        // Replaces any earlier handler; later taps go to this one.
        this.event = event;
    }
}
