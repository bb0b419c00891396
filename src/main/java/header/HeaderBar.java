package header;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import chattoolbar.MeetingRoomTitleView;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.GlideUtils;

import java.util.ArrayList;

/**
 * The header the main screens put in their action bar for the open area: its icon, its name and,
 * for interactive users, a subtitle that opens the picker of the company's areas and external
 * contents.
 */
public class HeaderBar {

    /** Told the tapped subtitle and the areas and external contents to pick from. */
    public interface SubtitleListener {
        void onSubtitleClick(View sender, ArrayList areas);
    }

    private final Context context;
    private final MeetingRoomTitleView root;
    private final ImageView icon;
    private final ImageView availability;
    private final TextView title;
    private final TextView subtitle;

    public HeaderBar(Context context) {
        this.context = context;
        // The chat title view with its availability dot: a one-to-one conversation's screen finds it
        // as the action bar's custom view and shows the coworker's availability there.
        root = new MeetingRoomTitleView(context);
        icon = root.getIconView();
        availability = root.getUserAvailabilityView();
        availability.setVisibility(View.GONE);
        title = root.getTitleView();
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
        subtitle = root.getSubtitleView();
        subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        subtitle.setVisibility(View.GONE);
    }

    public View getView() {
        return root;
    }

    public Context getContext() {
        return context;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setIcon(Drawable drawable) {
        icon.setImageDrawable(drawable);
    }

    public void setIcon(String url) {
        GlideUtils.getRequestManager(context).load(url).into(icon);
    }

    /** 0 or transparent shows the icon as it is; any other colour tints it. */
    public void setIconColor(int color) {
        if (color == 0 || color == Color.TRANSPARENT) {
            icon.clearColorFilter();
        } else {
            icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    public void setIconUserAvailabilityVisibility(boolean visible) {
        availability.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSubtitle(String text) {
        subtitle.setText(text);
    }

    public void setSubtitleVisibility(boolean visible) {
        subtitle.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSubtitleListener(SubtitleListener listener) {
        subtitle.setOnClickListener(v -> listener.onSubtitleClick(v, pickableAreas()));
    }

    public void setOnClickListener(View.OnClickListener listener) {
        root.setOnClickListener(listener);
    }

    private ArrayList pickableAreas() {
        ArrayList items = new ArrayList();
        ResponseLogin user = ResponseLogin.getInstance(context);
        if (user != null && user.getCompany() != null) {
            items.addAll(user.getCompany().getAreas());
            items.addAll(user.getCompany().getExternalContent());
        }
        return items;
    }
}
