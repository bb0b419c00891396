/*
 * Feeds an ExpandableListView with user-info entries grouped under UserInfoParent headers. groups
 * holds the header objects in display order, and children maps each header object to its ArrayList
 * of UserInfo rows, so every count and lookup goes through groups.get(position) as the map key.
 * Child rows show a tinted icon, an attachment marker, an optional visibility marker, a two-line
 * styled title and value, and a verified badge for verifiable entries. Header rows show the group
 * name in sentence case. setData swaps both collections at once and asks the list to redraw.
 */
package app.userinfo;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.DefaultContent;
import com.valtevel.brasarex.beans.UserInfo;
import com.valtevel.brasarex.beans.UserInfoParent;
import com.valtevel.brasarex.customviews.TextViewCF;
import com.valtevel.brasarex.utils.AppConstants;
import com.valtevel.brasarex.utils.GlideUtils;
import com.valtevel.brasarex.utils.ImageUrlUtils;
import com.valtevel.brasarex.utils.SessionStore;

import java.util.ArrayList;
import java.util.HashMap;

import app.binding.GroupSearchBinding;
import binding.ItemUserInfoBinding;

import androidx.core.content.ContextCompat;

import androidx.core.content.res.ResourcesCompat;

public class UserInfoExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Keyed by the header objects in groups; each value must be an ArrayList of UserInfo, because
     * getChild and getChildrenCount cast it.
     */
    private HashMap children;
    private ArrayList groups;
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * When true, the visibility marker is never shown.
     */
    private final boolean readOnly;

    public UserInfoExpandableAdapter(Context context, boolean isReadOnly, ArrayList groups, HashMap collections) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.readOnly = isReadOnly;
        this.groups = groups;
        this.children = collections;
    }

    // Small secondary-coloured title on the first line, the value below it.
    private SpannableString buildTitleSpan(UserInfo userInfo) {
        String info = resolveValueText(userInfo);

        final String title = userInfo.getTitle();
        int infoColor;
        // The hidden suffix is appended before the span offsets are taken, so the value span still
        // covers it.
        if (userInfo.isHidden()) {
            info += " (" + SessionStore.getText("HIDDEN") + ")";
            infoColor = context.getResources().getColor(R.color.neutral_secondary);
        } else {
            infoColor = context.getResources().getColor(R.color.neutral_primary);
        }

        // Example: title "Phone" and value "555" give "Phone\n555"; the title span runs from 0 to
        // 5 and the value span from 6 to the end, the +1 skipping the newline. A hidden entry
        // reads "555 (" plus the HIDDEN text plus ")" in the secondary colour.
        SpannableString spannableString = new SpannableString(title + "\n" + info);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.neutral_secondary)), 0, title.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(infoColor), title.length() + 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Shrinks only the title to 70% size; the value keeps normal size.
        spannableString.setSpan(new RelativeSizeSpan(0.7f), 0, title.length(), 0);
        spannableString.setSpan(new RelativeSizeSpan(1f), title.length() + 1, spannableString.length(), 0);

        return spannableString;
    }

    /**
     * Turns a stored key into its display label: the first DefaultContent whose key equals the raw
     * value wins, and with no options or no match the raw value is shown as is.
     */
    private String resolveValueText(UserInfo userInfo) {
        String info = userInfo.getValueInfo();
        if (!userInfo.getValues().isEmpty()) {
            for (DefaultContent defaultContent : userInfo.getValues()) {
                if (defaultContent.getKey().equals(info)) {
                    return defaultContent.getValue();
                }
            }
        }

        return info;
    }

    /**
     * Replaces both collections by reference; they must stay in step, with each header in
     * userInfoList having an entry in collections.
     */
    public void setData(ArrayList userInfoList, HashMap collections) {
        this.groups = userInfoList;
        this.children = collections;

        // Without this the list keeps the old counts and may index past the new data.
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return ((ArrayList) this.children.get(this.groups.get(groupPosition))).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only unique within a group, which is acceptable because hasStableIds returns false.
        return (long) childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        UserInfo child = (UserInfo) getChild(groupPosition, childPosition);
        ChildViewHolder holder;

        // Recycled rows reuse the holder stored in the view's tag, so each branch below must set
        // every widget's visibility explicitly, or a previous row's state would show through.
        if (convertView == null) {
            ItemUserInfoBinding binding = ItemUserInfoBinding.inflate(this.inflater, parent, false);
            convertView = binding.getRoot();
            holder = new ChildViewHolder(binding);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        if (context != null) {
            GlideUtils.getRequestManager(context.getApplicationContext()).load(ImageUrlUtils.buildImageUrl(child.getIcon(), "72x72")).into(holder.icon);

            // SRC_ATOP tinting replaces the icons' own colours with a single colour.
            holder.icon.setColorFilter(context.getResources().getColor(R.color.profile_data_p), PorterDuff.Mode.SRC_ATOP);
            holder.attachmentIcon.setColorFilter(context.getResources().getColor(R.color.profile_data_p), PorterDuff.Mode.SRC_ATOP);
            holder.visibilityIcon.setColorFilter(context.getResources().getColor(R.color.profile_data_p), PorterDuff.Mode.SRC_ATOP);

            // A link takes priority: an entry with both a URL and a document shows only the link
            // icon.
            if (!TextUtils.isEmpty(child.getUrl())) {
                holder.attachmentIcon.setVisibility(View.VISIBLE);
                holder.attachmentIcon.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.wallcell_icon_url, null));
            } else if (!TextUtils.isEmpty(child.getDocument_id()) || !TextUtils.isEmpty(child.getDocument_url())) {
                holder.attachmentIcon.setVisibility(View.VISIBLE);
                holder.attachmentIcon.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.wallcell_icon_document, null));
            } else {
                holder.attachmentIcon.setVisibility(View.GONE);
            }
        }

        // The visibility marker needs an editable adapter, an entry visible to the user and one of
        // the listed types; every other case hides it.
        if (!readOnly && child.isVisibleToUser()) {
            int type = child.getType();
            if (type == AppConstants.CODE_1 || type == AppConstants.CODE_2 || type == AppConstants.CODE_3 || type == AppConstants.CODE_4 || type == AppConstants.CODE_7 || type == AppConstants.CODE_8 || type == 10 || type == 11 || type == 15)
                holder.visibilityIcon.setVisibility(View.VISIBLE);
            else
                holder.visibilityIcon.setVisibility(View.GONE);
        } else {
            holder.visibilityIcon.setVisibility(View.GONE);
        }

        SpannableString spannableString = buildTitleSpan(child);
        holder.nameView.setText(spannableString);

        // Only verifiable entries of type CODE_1 or CODE_2 get a badge; the early return hides it
        // for the rest, since a recycled row may still show one.
        if (!child.isVerifiable() || (child.getType() != AppConstants.CODE_1 && child.getType() != AppConstants.CODE_2)) {
            holder.verifiedBadge.setVisibility(View.GONE);
            return convertView;
        }

        int background;
        String title;
        Drawable icon = null;
        if (child.isVerified()) {
            background = context.getResources().getColor(R.color.success_base);
            // The leading space separates the text from the check icon; the unverified badge has
            // no icon.
            title = " " + SessionStore.getText("VERIFIED");
            icon = ResourcesCompat.getDrawable(context.getResources(), R.drawable.chatcell_icon_sent, null);
            if (icon != null) icon.setColorFilter(ContextCompat.getColor(context, R.color.white_100), PorterDuff.Mode.SRC_ATOP);
        } else {
            background = context.getResources().getColor(R.color.danger_dark_base);
            title = SessionStore.getText("NO_VERIFIED");
        }

        holder.verifiedBadge.setVisibility(View.VISIBLE);
        // Tints the badge's existing background drawable instead of replacing it.
        holder.verifiedBadge.getBackground().setColorFilter(background, PorterDuff.Mode.SRC_ATOP);
        holder.verifiedBadge.setText(title);
        // A null icon for unverified entries also clears any icon a recycled row still carries.
        holder.verifiedBadge.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return ((ArrayList) this.children.get(this.groups.get(groupPosition))).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Each group object must be a UserInfoParent, or this cast fails.
        String headerTitle = ((UserInfoParent) getGroup(groupPosition)).getParentName();
        GroupViewHolder holder;

        if (convertView == null) {
            GroupSearchBinding binding = GroupSearchBinding.inflate(inflater, parent, false);
            convertView = binding.getRoot();
            holder = new GroupViewHolder(binding);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // Capitalize the first letter, lowercase the rest
        if (!TextUtils.isEmpty(headerTitle))
            headerTitle = headerTitle.substring(0, 1).toUpperCase() + headerTitle.substring(1).toLowerCase();

        // For example, "PERSONAL DATA" is shown as "Personal data"; an empty or null title is set
        // unchanged.
        holder.title.setText(headerTitle);
        holder.title.setTextSize(17f);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they shift when the data changes; reporting unstable ids stops the
        // list from matching rows by id.
        return false;
    }

    /**
     * Keeps a row's views in the convertView tag so getChildView does not look them up again on
     * every bind.
     */
    public static class ChildViewHolder extends RecyclerView.ViewHolder {
        private final View root;
        ImageView icon;
        TextViewCF nameView;
        ImageView attachmentIcon;
        ImageView visibilityIcon;
        TextView verifiedBadge;

        public ChildViewHolder(ItemUserInfoBinding binding) {
            super(binding.getRoot());
            root = binding.getRoot();
            icon = binding.icon;
            nameView = binding.infoText;
            attachmentIcon = binding.attachmentIcon;
            visibilityIcon = binding.visibilityIcon;
            verifiedBadge = binding.verifiedBadge;
        }
    }

    /**
     * Header counterpart of ChildViewHolder; it holds only the title view.
     */
    public static class GroupViewHolder {
        TextViewCF title;

        public GroupViewHolder(GroupSearchBinding binding) {
            title = binding.title;
        }
    }
}
