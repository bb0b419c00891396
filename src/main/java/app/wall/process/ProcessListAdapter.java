/*
 * Adapter for a list of processes headed by a search row. Row 0 is always the search header, bound
 * with the current filter, and each later row shows the process one position earlier in the list.
 * Taps are not handled here: each is forwarded to a listener passed in at construction, and row
 * taps carry the tapped Process as the view's tag.
 */
package app.wall.process;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.brasarex.beans.Process;

import java.util.ArrayList;

import app.binding.ProcessBinding;
import app.binding.SearchBinding;
import app.expenses.filter.ExpenseFilter;
import app.process.holders.ProcessHolder;
import app.process.holders.SearchHolder;

public class ProcessListAdapter extends RecyclerView.Adapter implements SearchHolder.SearchListener {

    private ExpenseFilter filter = null;
    private final View.OnClickListener onItemClick;
    private final View.OnClickListener onMoreClick;
    private final View.OnClickListener onAddClick;
    private final View.OnClickListener onEmptyClick;
    private final boolean showStatus;
    private int tabIndex;
    private ArrayList processes;

    /**
     * The last two listeners serve the search header: onAddClick receives taps on its text, and v
     * receives its clear action.
     */
    public ProcessListAdapter(ArrayList processes, int tabIndex,
            View.OnClickListener onItemClick, View.OnClickListener onMoreClick, boolean showStatus,
            View.OnClickListener onAddClick, View.OnClickListener v) {
        this.processes = processes;
        this.tabIndex = tabIndex;
        this.onItemClick = onItemClick;
        this.onMoreClick = onMoreClick;
        this.showStatus = showStatus;
        this.onAddClick = onAddClick;
        this.onEmptyClick = v;
    }

    /**
     * Tagging the view before calling the listener is how the receiver learns which process was
     * tapped.
     */
    private void onProcessClicked(Process process, View view) {
        view.setTag(process);
        onItemClick.onClick(view);
    }

    /**
     * Replaces the list and the tab together and redraws every row, since each row's click
     * behaviour depends on the tab.
     */
    public void updateData(ArrayList processes, int tabIndex) {
        this.processes = processes;
        this.tabIndex = tabIndex;
        notifyDataSetChanged();
    }

    /**
     * Only stored for the header to display; the list is not filtered here, and nothing is redrawn
     * until the next bind.
     */
    public void setFilter(ExpenseFilter filter) {
        this.filter = filter;
    }

    @Override
    public void onClearClick() {
        // The clear action has no view of its own, so the listener is called with null.
        onEmptyClick.onClick(null);
    }

    @Override
    public void onTextClick(View view) {
        onAddClick.onClick(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 holds the search header
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
            int viewType) {
        if (viewType == 0) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            SearchBinding binding = SearchBinding.inflate(inflater, parent, false);
            return new SearchHolder(binding);
        }
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ProcessBinding binding = ProcessBinding.inflate(inflater, parent, false);
        return new ProcessHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
            int position) {
        if (holder instanceof SearchHolder) {
            SearchHolder searchHolder = (SearchHolder) holder;
            searchHolder.bind(this, filter);
            return;
        }
        ProcessHolder processHolder = (ProcessHolder) holder;
        // Offset by one for the header: position 3 shows processes.get(2).
        final Process process = (Process) processes.get(position - 1);
        processHolder.bindClickable(process, tabIndex, onMoreClick, showStatus);
        // Rows of tab 1 are not tappable; their listener is removed explicitly because holders are
        // recycled from rows of other tabs.
        if (tabIndex != 1) {
            processHolder.itemView.setOnClickListener(view -> onProcessClicked(process, view));
        } else {
            processHolder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // The extra item is the search header, so the count is one even when the list is empty.
        return processes.size() + 1;
    }

}
