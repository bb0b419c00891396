/*
 * Backs a RecyclerView list holding three kinds of rows: plain expense rows, an expense row with
 * action buttons, and change-log rows. Each item reports a view type that picks the holder to
 * create, and binding picks the holder by its runtime class. Clicks on action rows reach the
 * listener passed at construction.
 */
package app.expenses.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.brasarex.beans.ChangeLog;
import com.valtevel.brasarex.beans.Expense;

import java.util.ArrayList;

import binding.ItemExpenseActionsBinding;
import binding.ItemChangeLogBinding;
import app.binding.ItemExpensesBinding;

import app.expenses2.ListItem;

/**
 * Holds a raw list whose elements are all cast to ListItem; any other element type fails with
 * ClassCastException when bound.
 */
public class ExpenseAdapter extends RecyclerView.Adapter {

    private ArrayList items;
    private final ExpenseActionListener listener;

    public ExpenseAdapter(ArrayList items, ExpenseActionListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The value is taken from the item and must match the numbers tested in
        // onCreateViewHolder.
        return ((ListItem<?>) items.get(position)).getViewType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        // These expense rows get the data with a false flag and are never given the listener.
        if (viewHolder instanceof app.expenses2.ExpenseViewHolder) {

            ((app.expenses2.ExpenseViewHolder)viewHolder).bind(((ListItem<Expense>) items.get(position)).getData(), false);

        } else if (viewHolder instanceof ExpenseViewHolder) {
            ExpenseViewHolder controller = (ExpenseViewHolder) viewHolder;
            ListItem<Expense> item = (ListItem<Expense>) items.get(position);
            controller.bind(item.getData());
            // The listener is set after bind, so clicks from this row reach the adapter's
            // listener.
            controller.setActionListener(listener);

        } else {
            // Any holder that is not one of the two expense types is assumed to be a change-log
            // row.
            ChangeLogViewHolder controller = (ChangeLogViewHolder) viewHolder;
            ListItem<ChangeLog> item = (ListItem<ChangeLog>) items.get(position);
            controller.bind(item.getData());
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // Type 1 gives a plain expense row and type 2 an action row; every other value, including
        // unknown ones, gives a change-log row.
        if (viewType == 1) {
            ItemExpensesBinding itemExpensesBinding = ItemExpensesBinding.inflate(
                    LayoutInflater.from(parent.getContext()),
                    parent,
                    false
            );
            viewHolder = new app.expenses2.ExpenseViewHolder(itemExpensesBinding);
        } else if (viewType == 2) {
            ItemExpenseActionsBinding itemExpensesBinding = ItemExpenseActionsBinding.inflate(
                    LayoutInflater.from(parent.getContext()),
                    parent,
                    false
            );
            viewHolder = new ExpenseViewHolder(itemExpensesBinding);
        } else {
            ItemChangeLogBinding itemChangeLogBinding = ItemChangeLogBinding.inflate(
                    LayoutInflater.from(parent.getContext()),
                    parent,
                    false
            );
            viewHolder = new ChangeLogViewHolder(itemChangeLogBinding);
        }

        return viewHolder;
    }

    /**
     * Replaces the list and redraws every row, with no per-item change tracking.
     */
    public void setData(ArrayList items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Each status argument is the code string of the button pressed, while edit passes none.
     */
    public interface ExpenseActionListener {
        void onSendClicked(String status);

        void onEditClicked();

        void onApproveClicked(String status);

        void onRejectClicked(String status);

        void onAddToSettlementClicked(String status);

        void onRemoveFromSettlementClicked(String status);
    }

}
