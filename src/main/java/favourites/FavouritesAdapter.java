/*
 * Adapts a FavouritesGrouping to an expandable list: the grouping supplies counts, titles and
 * favourites, and the adapter fills the platform's stock layouts. updateData swaps in a new
 * grouping and notifies the list so that it redraws.
 */
package favourites;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.valtevel.brasarex.beans.Favourite;

/**
 * The favourites list: a section per kind, a row per favourite (its title and text).
 */
public class FavouritesAdapter extends BaseExpandableListAdapter {
    private final LayoutInflater inflater;
    private FavouritesGrouping grouping;

    public FavouritesAdapter(Activity activity, FavouritesGrouping grouping) {
        // The inflater is taken once from the activity and reused for every row.
        this.inflater = activity.getLayoutInflater();
        this.grouping = grouping;
    }

    public void updateData(FavouritesGrouping grouping) {
        this.grouping = grouping;
        // Without this notification the list would keep the old group and child counts.
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return grouping.getGroupCount();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return grouping.getGroup(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return grouping.getGroupTitle(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return grouping.getGroup(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, so the first child of every group has id 0. Ids therefore do
        // not follow a favourite across updates, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled convertView is reused. A new one is inflated without attaching, since the
        // list adds it itself.
        View view = convertView != null ? convertView : inflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(grouping.getGroupTitle(groupPosition));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        // The cast assumes the grouping's groups hold Favourite objects; any other object throws
        // ClassCastException.
        Favourite favourite = (Favourite) getChild(groupPosition, childPosition);
        ((TextView) view.findViewById(android.R.id.text1)).setText(favourite.getTitle());
        ((TextView) view.findViewById(android.R.id.text2)).setText(favourite.getText());
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected.
        return true;
    }
}
