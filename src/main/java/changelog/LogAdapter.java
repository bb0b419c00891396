/*
 * Adapts a list of change-log entries to a RecyclerView, inflating each row from the change-log
 * item binding and letting the shared view holder fill it.
 */
package changelog;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.expenses.ui.ChangeLogViewHolder;
import binding.ItemChangeLogBinding;

import com.valtevel.brasarex.beans.ChangeLog;

import java.util.ArrayList;

/**
 * One change-log row per entry, drawn like the expense and settlement change logs.
 */
public class LogAdapter extends RecyclerView.Adapter<ChangeLogViewHolder> {

    private final ArrayList<ChangeLog> logs;

    public LogAdapter(ArrayList<ChangeLog> logs) {
        // The list is stored by reference, so later changes to it show only after the adapter is
        // notified.
        this.logs = logs;
    }

    @NonNull
    @Override
    public ChangeLogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because the RecyclerView attaches each row itself.
        return new ChangeLogViewHolder(ItemChangeLogBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChangeLogViewHolder holder, int position) {
        holder.bind(logs.get(position));
    }

    @Override
    public int getItemCount() {
        return logs.size();
    }
}
