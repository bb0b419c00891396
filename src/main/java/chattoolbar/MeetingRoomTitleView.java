/*
 * Lays out the chat title bar in code: a 36-dp icon, a 10-dp availability dot beside it, and then
 * a vertical column holding a 16-sp title and a 12-sp subtitle, padded 8 dp from the icons. The
 * setters fill each part. The getters hand out the inner views so callers can style them directly,
 * and getView returns the layout itself.
 */
package chattoolbar;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.GlideUtils;

/**
 * The action bar's custom title of a chat: the room or coworker icon with its availability dot,
 * the title and the subtitle. It is its own view, so the screen finds it again through
 * ActionBar.getCustomView(); an area's header (HeaderBar) is one too.
 */
public class MeetingRoomTitleView extends LinearLayout {

    private final ImageView iconView;
    private final ImageView userAvailabilityView;
    private final TextView titleView;
    private final TextView subtitleView;

    public MeetingRoomTitleView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(ContextUtils.dpToPx(36), ContextUtils.dpToPx(36)));
        userAvailabilityView = new ImageView(context);
        addView(userAvailabilityView, new LayoutParams(ContextUtils.dpToPx(10), ContextUtils.dpToPx(10)));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(ContextUtils.dpToPx(8), 0, 0, 0);
        titleView = new TextView(context);
        titleView.setTextSize(16);
        subtitleView = new TextView(context);
        subtitleView.setTextSize(12);
        texts.addView(titleView);
        texts.addView(subtitleView);
        addView(texts);
    }

    public View getView() {
        return this;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
        // An empty or null subtitle is hidden with GONE, so the column shrinks to the title alone
        // and the row's vertical centring keeps it level with the icon.
        subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? GONE : VISIBLE);
    }

    public void setIcon(String url) {
        // The image loads into iconView through a request manager obtained with the application
        // context, not with this view's own context.
        GlideUtils.getRequestManager(getContext().getApplicationContext()).load(url).into(iconView);
    }

    public void setIconUserAvailabilityVisibility(boolean visible) {
        // With GONE the dot's 10 dp are removed, so the text column moves up against the icon
        // while availability is hidden.
        userAvailabilityView.setVisibility(visible ? VISIBLE : GONE);
    }

    public ImageView getUserAvailabilityView() {
        return userAvailabilityView;
    }

    public ImageView getIconView() {
        return iconView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getSubtitleView() {
        return subtitleView;
    }
}
