/*
 * Feeds a RecyclerView from a list of ListItem wrappers, making each one an expense row or a
 * search row from its view type. Expense rows are always bound in short form and report taps
 * through the Callback. The search row gets this adapter as its listener plus the current
 * ExpenseFilter, and its text and clear clicks reach the same Callback as a filter change or a
 * retry.
 */
package app.expenses2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ExpenseViewBinding;
import app.binding.SearchBinding;
import app.expenses.filter.ExpenseFilter;
import app.process.holders.SearchHolder;

import com.valtevel.brasarex.beans.Expense;

import java.util.ArrayList;

public class ExpenseAdapter extends RecyclerView.Adapter implements SearchHolder.SearchListener {
    /**
     * Every element must be a ListItem, since getItemViewType and onBindViewHolder cast them, and
     * expense rows need an Expense as data.
     */
    private ArrayList items;
    private final Callback callback;
    /**
     * Null until setMediaListener is called; it is handed to each search row bound and to
     * onMediaChanged.
     */
    private ExpenseFilter mediaListener = null;

    public ExpenseAdapter(ArrayList items, Callback callback) {
        this.items = items;
        this.callback = callback;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 2 is an expense row; anything else is the search/loading row
        if (viewType == 2) {
            ExpenseViewBinding itemBinding = ExpenseViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ExpenseViewHolder(itemBinding);
        } else {
            SearchBinding itemBinding = SearchBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new SearchHolder(itemBinding);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder class chosen in onCreateViewHolder decides the branch, so any view type other
        // than 2 gets the search row.
        if (holder instanceof SearchHolder) {
            ((SearchHolder) holder).bind(this, mediaListener);
        } else {
            ExpenseViewHolder expenseViewHolder = (ExpenseViewHolder) holder;
            Expense expense = (Expense) ((ListItem) items.get(position)).getData();

            expenseViewHolder.bind(expense, true);

            // Set again on every bind because holders are recycled, so the lambda captures the
            // expense now at this position.
            expenseViewHolder.itemView.setOnClickListener(v -> onItemClick(expense, v));
        }
    }

    private void onItemClick(Expense expense, View v) {
        callback.onExpenseClick(expense);
    }

    public void setMediaListener(ExpenseFilter mediaListener) {
        this.mediaListener = mediaListener;
    }

    @Override
    public void onTextClick(View view) {
        callback.onMediaChanged(mediaListener);
    }

    @Override
    public void onClearClick() {
        callback.onRetry();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ((ListItem) items.get(position)).getViewType();
    }

    /**
     * Keeps the given list itself, and notifyDataSetChanged rebinds every row since no finer
     * change is known.
     */
    public void setData(ArrayList items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public interface Callback {
        void onMediaChanged(ExpenseFilter mediaListener);

        void onExpenseClick(Expense expense);

        void onRetry();
    }
}
