/*
 * Feeds an expandable list with company areas as groups and each area's meeting rooms as children,
 * read from getMeetingRoomList. Row views are inflated through view binding only when no recycled
 * view is offered. The matching holder is stored as the view's tag and rebound with the current
 * item on every call.
 */
package app.meetingroom2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.MeetingRoom;

import java.util.ArrayList;

import app.binding.CompanyAreaRowBinding;
import app.binding.MeetingRoomRowBinding;

public class MeetingRoomAdapter extends BaseExpandableListAdapter {
    /**
     * Raw list whose elements are cast to CompanyArea in the getters, so anything else in it
     * throws ClassCastException.
     */
    private ArrayList areas;

    public MeetingRoomAdapter(ArrayList areas) {
        this.areas = areas;
    }

    /**
     * Swaps the list reference and notifies the view so groups and children are re-queried from
     * the new list.
     */
    public void setAreas(ArrayList areas) {
        this.areas = areas;
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        CompanyArea area = (CompanyArea) areas.get(groupPosition);
        return area.getMeetingRoomList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        MeetingRoom room = (MeetingRoom) getChild(groupPosition, childPosition);

        MeetingRoomRowBinding binding;
        MeetingRoomHolder holder;

        // Null means nothing to recycle: inflate a row and attach a new holder as its tag.
        // Otherwise the tag is taken to be the holder created for that view earlier.
        if ( convertView == null ) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            binding = MeetingRoomRowBinding.inflate(inflater, parent, false);
            convertView = binding.getRoot();
            holder = new MeetingRoomHolder(binding);
            convertView.setTag(holder);
        } else {
            holder = (MeetingRoomHolder) convertView.getTag();
        }

        holder.bind(room);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        CompanyArea area = (CompanyArea) areas.get(groupPosition);
        return area.getMeetingRoomList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return areas.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return areas.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CompanyArea area = (CompanyArea) getGroup(groupPosition);

        CompanyAreaRowBinding binding;
        CompanyAreaHolder holder;

        if ( convertView == null ) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            binding = CompanyAreaRowBinding.inflate(inflater, parent, false);
            convertView = binding.getRoot();
            holder = new CompanyAreaHolder(binding);
            convertView.setTag(holder);
        } else {
            holder = (CompanyAreaHolder) convertView.getTag();
        }

        // The holder receives only the area's name and icon, wrapped in a CompanyAreaInfo.
        holder.bind(new CompanyAreaHolder.CompanyAreaInfo(area.getName(), area.getIcon()));

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions (see getGroupId and getChildId), so they shift whenever the list
        // changes and cannot be reported as stable.
        return false;
    }
}
