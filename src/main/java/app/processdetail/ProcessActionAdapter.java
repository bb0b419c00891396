/*
 * Recycler adapter that shows one process as a header row at position 0, followed by one row per
 * action. Rows use view type 1 for the header and 2 for actions, and onCreateViewHolder builds the
 * matching holder for each. Action positions are shifted by one to index the action list.
 * updateData swaps both the process and the actions, then refreshes the whole list. The two click
 * listeners are handed to every action holder when it binds.
 */
package app.processdetail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ProcessActionItemBinding;
import app.binding.ProcessBinding;
import app.process.adapter.ProcessActionViewHolder;
import app.process.holders.ProcessHolder;
import app.process.model.ProcessActionRow;

import java.util.ArrayList;

public class ProcessActionAdapter extends RecyclerView.Adapter {
    private com.valtevel.brasarex.beans.Process process;
    private ArrayList actions;
    private final View.OnClickListener onActionClick;
    private final View.OnClickListener onDetailClick;

    public ProcessActionAdapter(com.valtevel.brasarex.beans.Process process, ArrayList actions, View.OnClickListener onActionClick, View.OnClickListener onDetailClick) {
        this.process = process;
        this.actions = actions;
        this.onActionClick = onActionClick;
        this.onDetailClick = onDetailClick;
    }

    public void updateData(com.valtevel.brasarex.beans.Process process, ArrayList actions) {
        this.process = process;
        this.actions = actions;
        // This refreshes every row, including the header, so a changed process and changed actions
        // both show up.
        this.notifyDataSetChanged();
    }

    // The first row is the process header, the rest are its actions.
    @Override
    public int getItemCount() {
        // An empty action list still gives one row, the header.
        return actions.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // These values must match the checks in onCreateViewHolder: 1 builds a ProcessHolder and
        // anything else builds an action holder.
        return position == 0 ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProcessHolder) {
            ((ProcessHolder) holder).bind(process);
        } else {
            // Row 1 maps to action index 0, because the header takes row 0.
            final ProcessActionRow action = ((ProcessActionRow) actions.get(position - 1));
            ((ProcessActionViewHolder) holder).bind(action, onActionClick, onDetailClick);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            final ProcessBinding binding = ProcessBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ProcessHolder(binding);
        } else {
            final ProcessActionItemBinding binding = ProcessActionItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ProcessActionViewHolder(binding);
        }
    }
}
