/*
 * Binds a list of meeting rooms to RecyclerView rows. Each row is inflated from a binding and gets
 * the one shared click listener on its root view. The holder's bind receives the room and the span
 * width fixed at construction. The list is a raw ArrayList, so each element is cast to MeetingRoom
 * only when a row is bound. setData swaps in a new list and redraws every row.
 */
package app.meetingroom.wall;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.brasarex.beans.MeetingRoom;

import java.util.ArrayList;

import app.binding.ItemMeetingRoomBinding;
import app.meetingroom3.MeetingRoomViewHolder;

public class MeetingRoomAdapter extends RecyclerView.Adapter
{
    private ArrayList rooms;

    private final Activity activity;

    private final int spanWidth;

    private final View.OnClickListener itemClickListener;


    public MeetingRoomAdapter(Activity activity, ArrayList rooms, int spanWidth, View.OnClickListener itemClickListener)
    {
        this.activity = activity;
        this.rooms = rooms;
        this.spanWidth = spanWidth;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount()
    {
        return rooms.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // Every position reports the same view type, so all rows are created and recycled as one
        // kind of holder.
        return 1450;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // A holder of any other type is left unbound.
        if( holder instanceof  MeetingRoomViewHolder)
        {
            MeetingRoom room = (MeetingRoom) rooms.get(position);
            MeetingRoomViewHolder roomViewHolder = (MeetingRoomViewHolder) holder;
            roomViewHolder.bind(room, spanWidth);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService( Context.LAYOUT_INFLATER_SERVICE);

        ItemMeetingRoomBinding binding = ItemMeetingRoomBinding.inflate(inflater, parent, false);
        // The same listener object serves every row; it receives the clicked root view, not the
        // position.
        binding.getRoot().setOnClickListener(itemClickListener);
        return new MeetingRoomViewHolder(activity, binding);
    }

    public void setData(ArrayList rooms)
    {
        // The list reference is replaced, not copied, and notifyDataSetChanged rebinds all visible
        // rows.
        this.rooms = rooms;
        notifyDataSetChanged();
    }
}
