/*
 * Builds the expandable notifications list entirely in code. newRow creates each row's views, and
 * getGroupView and getChildView fill them by child index, so both depend on the view order inside
 * newRow. Sections arrive as a raw list and are cast to NotificationSection on every access, and
 * each section's threads become its children. mode is read at bind time, and setSections replaces
 * list and mode together before asking the list to redraw. Taps on a thread's count go out through
 * ExcludeCallback.
 */
package notifications;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valtevel.brasarex.beans.Notification;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.DateUtils;

import java.util.ArrayList;

/**
 * The notifications list: one group a section (its image and title; in the single-list mode 0
 * the header is hidden), one row a thread, drawn from its head notification: icon, text (bold
 * while unread), time, and "+N" for the notifications grouped under it. Tapping "+N" excludes
 * the thread's kind from grouping (in its area in mode 1, in every area otherwise), so its
 * notifications show one a row. A read thread's row is of view type 1, an unread one of type 0.
 */
public class NotificationsAdapter extends BaseExpandableListAdapter {

    /**
     * Used to create the row views, to read the screen density and as Glide's context.
     */
    private final Activity activity;
    private final ResponseLogin user;
    private final ExcludeCallback excludeCallback;
    /**
     * This is a raw list, so any element that is not a NotificationSection fails with a
     * ClassCastException in section() when it is accessed.
     */
    private ArrayList sections;
    private int mode;

    public NotificationsAdapter(Activity activity, ArrayList sections, int mode, ResponseLogin user, ExcludeCallback excludeCallback) {
        this.activity = activity;
        this.sections = sections;
        this.mode = mode;
        this.user = user;
        this.excludeCallback = excludeCallback;
    }

    /**
     * The list is held by reference, not copied, and notifyDataSetChanged rebinds the views with
     * the new mode.
     */
    public void setSections(ArrayList sections, int mode) {
        this.sections = sections;
        this.mode = mode;
        notifyDataSetChanged();
    }

    private NotificationSection section(int groupPosition) {
        return (NotificationSection) sections.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return sections.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return section(groupPosition).getThreads().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return section(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return section(groupPosition).getThreads().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as ids; because hasStableIds returns false, the list does not rely on
        // them across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getChildTypeCount() {
        // getChildType must return 0 or 1 to stay below this count.
        return 2;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        Notification head = ((NotificationThread) getChild(groupPosition, childPosition)).getHead();
        // A thread with a null head gets type 0, the same as an unread one.
        return head != null && head.isRead() ? 1 : 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A reused LinearLayout is assumed to be a newRow(2) header, with the image at index 0 and
        // the title at index 1.
        LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : newRow(2);
        NotificationSection section = section(groupPosition);
        showImage((ImageView) row.getChildAt(0), section.getImage());
        ((TextView) row.getChildAt(1)).setText(section.getTitle());
        ((TextView) row.getChildAt(1)).setTypeface(null, Typeface.BOLD);
        // Outside mode 1 the header is hidden and also given a height of 1 pixel, so it takes no
        // visible space.
        row.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                mode == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : 1));
        return row;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // newRow(4) creates, in order, the icon at index 0, the text at 1, the time at 2 and the
        // duplicate count at 3. The indices below depend on that order.
        LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : newRow(4);
        NotificationThread thread = (NotificationThread) getChild(groupPosition, childPosition);
        Notification head = thread.getHead();
        // The image wins over the icon. An empty or null image URL falls back to the icon, and if
        // both are empty the view is hidden.
        showImage((ImageView) row.getChildAt(0), TextUtils.isEmpty(head.getImage()) ? head.getIcon() : head.getImage());
        TextView text = (TextView) row.getChildAt(1);
        // A null text becomes an empty string rather than going to Html.fromHtml, which parses the
        // text in legacy mode.
        text.setText(head.getText() == null ? "" : Html.fromHtml(head.getText(), Html.FROM_HTML_MODE_LEGACY));
        text.setTypeface(null, head.isRead() ? Typeface.NORMAL : Typeface.BOLD);
        ((TextView) row.getChildAt(2)).setText(DateUtils.timeAgoFromString(head.getDateUtc()));
        TextView duplicates = (TextView) row.getChildAt(3);
        // For example, a count of 3 shows "+3". A count of 0 hides the badge, although its text
        // and click listener are still set.
        int count = thread.getDuplicateCount();
        duplicates.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        duplicates.setText("+" + count);
        // Each bind sets a fresh listener, so a recycled row always excludes the thread it shows
        // now. Outside mode 1 the area is sent as "-1".
        duplicates.setOnClickListener(v -> excludeCallback.onExclude(head.getAction(),
                mode == 1 ? head.getAreaId() : "-1", head.getDestinationId()));
        return row;
    }

    /** A row of an image and the given number of texts (the first one takes the free width). */
    private LinearLayout newRow(int views) {
        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // The padding unit is 8dp converted to pixels; for example, density 2.0 gives 16px. The
        // image is five units square, which is 40dp.
        int padding = (int) (8 * activity.getResources().getDisplayMetrics().density);
        row.setPadding(padding * 2, padding, padding * 2, padding);
        row.addView(new ImageView(activity), new LinearLayout.LayoutParams(padding * 5, padding * 5));
        // The loop starts at 1 because index 0 is the image, so views counts the image too. For
        // example, newRow(4) adds three texts.
        for (int i = 1; i < views; i++) {
            TextView text = new TextView(activity);
            text.setPadding(padding, 0, 0, 0);
            // Only the first text gets width 0 with weight 1, so it takes the free width and
            // pushes the later texts to the right end.
            row.addView(text, i == 1 ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return row;
    }

    /**
     * Hides the view for a null or empty URL. Otherwise it sets the view visible again, because a
     * recycled row may have been hidden, and lets Glide load into it.
     */
    private void showImage(ImageView view, String url) {
        if (TextUtils.isEmpty(url)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            Glide.with(activity).load(url).into(view);
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true makes every thread row selectable, so the list delivers child clicks for
        // it.
        return true;
    }
}
