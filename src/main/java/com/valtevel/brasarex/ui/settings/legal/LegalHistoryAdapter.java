/*
 * Feeds an expandable list with legal-text histories. Each group row shows its history's first
 * version and that version's first response, and the child rows show the LegalItem entries of the
 * matching children list. groups and children are indexed together, so children.get(i) must hold
 * the items for groups.get(i). One click listener serves both row kinds, but the data differs: a
 * child row's view is tagged with its ChildViewHolder, while the group row's click area is tagged
 * with a LegalItem directly.
 */
package com.valtevel.brasarex.ui.settings.legal;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.LegalHistory;
import com.valtevel.brasarex.beans.LegalResponse;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.Localizer;

import binding.ItemLegalChildBinding;
import binding.ItemLegalGroupBinding;

import models.LegalItem;

import java.util.ArrayList;

public class LegalHistoryAdapter extends BaseExpandableListAdapter {

  private final Context context;
  private final View.OnClickListener clickListener;
  /**
   * Raw lists: groups holds LegalHistory objects and children holds one ArrayList of LegalItem per
   * group, in the same order.
   */
  private ArrayList groups;
  private ArrayList children;

  public LegalHistoryAdapter(
      Context context,
      ArrayList groups,
      ArrayList children,
      View.OnClickListener listener) {
    this.context = context;
    this.groups = groups;
    this.children = children;
    this.clickListener = listener;
  }

  @Override
  public Object getChild(int group, int child) {
    // An index past either the outer list or the group's inner list throws
    // IndexOutOfBoundsException.
    ArrayList groupList = (ArrayList) children.get(group);
    return groupList.get(child);
  }

  @Override
  public long getChildId(int group, int child) {
    // Ids are plain positions, which matches hasStableIds returning false.
    return (long) child;
  }

  @Override
  public View getChildView(int group, int child, boolean last, View convertView, ViewGroup parent) {
    LegalItem x = (LegalItem) getChild(group, child);
    ChildViewHolder holder;
    // A new row is inflated and tagged only when there is no recycled view, and a recycled row
    // reuses the holder stored in its tag.
    if (convertView == null) {
      LayoutInflater infalInflater = (LayoutInflater) context
          .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      final ItemLegalChildBinding binding = ItemLegalChildBinding
          .inflate(infalInflater, parent, false);
      convertView = binding.getRoot();
      holder = new ChildViewHolder(binding);
      convertView.setTag(holder);

    } else {
      holder = (ChildViewHolder) convertView.getTag();
    }

    LegalResponse lr = x.getResponse();

    holder.dateText.setText(DateUtils.reformatDate(lr.getDate(), "dd-MM-yyyy HH:mm:ss"));

    // Any value other than 1, 0 included, is shown as rejected in the danger colour.
    if (lr.getAccepted() == 1) {
      holder.statusText.setText(Localizer.getText("ACCEPTED"));
      holder.statusText.setTextColor(context.getResources().getColor(R.color.success_base));
    } else {
      holder.statusText.setText(Localizer.getText("REJECTED_SING"));
      holder.statusText.setTextColor(context.getResources().getColor(R.color.danger_dark_base));
    }
    // The status icon gets the same neutral tint whatever the status.
    holder.statusIcon.setColorFilter(androidx.core.content.ContextCompat.getColor(context, R.color.neutral_secondary),
        PorterDuff.Mode.SRC_ATOP);
    holder.container.setOnClickListener(this.clickListener);
    // Set on every bind because a recycled row may have shown another entry, and the click handler
    // reads this item.
    holder.setItem(x);

    return convertView;
  }

  @Override
  public int getChildrenCount(int group) {
    ArrayList groupList = (ArrayList) children.get(group);
    return groupList.size();
  }

  @Override
  public Object getGroup(int group) {
    return groups.get(group);
  }

  @Override
  public int getGroupCount() {
    return groups.size();
  }

  @Override
  public long getGroupId(int group) {
    return (long) group;
  }

  @Override
  public View getGroupView(int group, boolean expanded, View convertView, ViewGroup parent) {
    GroupViewHolder holder;
    LegalHistory gt = (LegalHistory) getGroup(group);
    if (convertView == null) {
      LayoutInflater infalInflater = (LayoutInflater) context
          .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      final ItemLegalGroupBinding binding = ItemLegalGroupBinding.inflate(
          infalInflater, parent, false);
      convertView = binding.getRoot();
      holder = new GroupViewHolder(binding);

      convertView.setTag(holder);
    } else {
      holder = (GroupViewHolder) convertView.getTag();
    }

    // The header always reads version 0 and its response 0, so each history needs at least one
    // version with one response, or get(0) throws.
    holder.titleText.setText(gt.getVersions().get(0).getTitle());

    LegalResponse lr = gt.getVersions().get(0).getResponses().get(0);

    holder.dateText.setText(DateUtils.reformatDate(lr.getDate(), "dd-MM-yyyy HH:mm:ss"));

    if (lr.getAccepted() == 1) {
      holder.statusText.setText(Localizer.getText("ACCEPTED"));
      holder.statusText.setTextColor(context.getResources().getColor(R.color.success_base));
    } else {
      holder.statusText.setText(Localizer.getText("REJECTED_SING"));
      holder.statusText.setTextColor(context.getResources().getColor(R.color.danger_dark_base));
    }
    holder.statusIcon
        .setColorFilter(androidx.core.content.ContextCompat.getColor(context, R.color.neutral_secondary),
            PorterDuff.Mode.SRC_ATOP);

    if (expanded) {
      holder.arrowIcon
          .setImageDrawable(context.getResources().getDrawable(R.drawable.profile_header_collapse));
    } else {
      holder.arrowIcon
          .setImageDrawable(context.getResources().getDrawable(R.drawable.profile_header_expand));
    }

    // Hides the arrow when a group has no children, for example a history whose only response is
    // the one in this header.
    if (getChildrenCount(group) == 0) {
      holder.arrowIcon.setVisibility(View.GONE);
    } else {
      holder.arrowIcon.setVisibility(View.VISIBLE);
    }

    holder.clickArea.setOnClickListener(this.clickListener);

    // The click area is tagged with a LegalItem for the same version and response as the header,
    // so clicking the header opens the entry it shows.
    LegalItem item = new LegalItem(gt.getVersions().get(0), lr);
    holder.clickArea.setTag(item);
    return convertView;
  }

  @Override
  public boolean hasStableIds() {
    return false;
  }

  @Override
  public boolean isChildSelectable(int group, int child) {
    return true;
  }

  /**
   * Holds a child row's views, and item keeps the LegalItem last bound to it for the click
   * handler.
   */
  public static class ChildViewHolder {

    RelativeLayout container;
    TextView dateText;
    TextView statusText;
    ImageView statusIcon;
    private final View root;
    private Object item;

    public ChildViewHolder(ItemLegalChildBinding binding) {
      root = binding.getRoot();
      this.container = binding.container;
      this.dateText = binding.dateText;
      this.statusText = binding.statusText;
      this.statusIcon = binding.statusIcon;
    }

    public Object getItem() {
      return item;
    }

    public void setItem(Object item) {
      this.item = item;
    }
  }

  public static class GroupViewHolder {

    TextView titleText;
    ImageView arrowIcon;
    RelativeLayout clickArea;
    TextView dateText;
    TextView statusText;
    ImageView statusIcon;
    private final View root;

    public GroupViewHolder(ItemLegalGroupBinding binding) {
      root = binding.getRoot();
      this.titleText = binding.titleText;
      this.arrowIcon = binding.arrowIcon;
      // A group row embeds a child-row layout: its container becomes the clickable area and its
      // date and status views show the header's response.
      ItemLegalChildBinding childBinding = binding.childLayout;
      this.clickArea = childBinding.container;
      this.dateText = childBinding.dateText;
      this.statusText = childBinding.statusText;
      this.statusIcon = childBinding.statusIcon;
    }
  }

}
