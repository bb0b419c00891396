/*
 * Shows a mixed list of settlement, header and expense rows, where each item is a ListItem whose
 * view type picks the holder. Tapping an expense flips its check flag, tells the listener,
 * recounts the checked expenses and refreshes the header count. checkedCount is recomputed from
 * the whole list on construction, in setData and on each toggle.
 */
package expenses;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ExpenseItemBinding;
import app.binding.SettlementItemBinding;
import app.expenses2.ListItem;

import com.valtevel.brasarex.beans.Expense;
import com.valtevel.brasarex.beans.Settlement;

import java.util.ArrayList;

public class ExpensesAdapter extends RecyclerView.Adapter {

    private static final int VIEW_TYPE_SETTLEMENT = 1;
    private static final int VIEW_TYPE_HEADER = 2;
    private static final int VIEW_TYPE_EXPENSE = 3;

    /**
     * Raw list whose elements are cast to ListItem; the caller's list is stored by reference, not
     * copied.
     */
    private ArrayList items;
    /*
    listener: notified when an expense is toggled and asked for the settlement name
    checkedCount: number of expense items in the list whose check property is true
    */
    ExpenseListener listener;
    private int checkedCount;

    public interface ExpenseListener {
        void onExpenseChecked(Expense expense);
        String getSettlementName();
    }

    public ExpensesAdapter(ArrayList items, ExpenseListener listener) {
        this.items = items;
        updateCheckedCount();
        this.listener = listener;
    }

    /**
     * Counts only expense-type items with their check flag set; three expenses with two checked
     * gives 2.
     */
    private void updateCheckedCount() {
        checkedCount = 0;
        for (ListItem item : (ArrayList<ListItem>)items) {
            if (item.getViewType() == VIEW_TYPE_EXPENSE && ((Expense) item.getData()).isCheck()) {
                checkedCount++;
            }
        }
    }

    /**
     * The flag is flipped before the listener is told, so the listener sees the new state. Only
     * this row's icon is redrawn.
     */
    private void toggleCheck(Expense expense, ExpenseViewHolder holder) {
        expense.setCheck(!expense.isCheck());
        listener.onExpenseChecked(expense);
        updateCheckedCount();
        holder.bindCheckState(expense);
        // Refresh the first two rows so the header shows the new count.
        notifyItemRangeChanged(0, 2);
    }

    private void onItemClick(Expense expense, ExpenseViewHolder holder, View v) {
        toggleCheck(expense, holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ((ListItem) items.get(position)).getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class. The settlement row also gets the name from the listener,
        // and the header gets the current checkedCount.
        if (holder instanceof SettlementViewHolder) {
            ((SettlementViewHolder) holder).bind((Settlement) ((ListItem) items.get(position)).getData(), listener.getSettlementName());
        } else if (holder instanceof SettlementHeaderHolder) {
            ((SettlementHeaderHolder) holder).bind(checkedCount);
        } else if (holder instanceof ExpenseViewHolder) {
            ExpenseViewHolder viewHolder = (ExpenseViewHolder) holder;
            Expense expense = (Expense) ((ListItem) items.get(position)).getData();
            viewHolder.bind(expense);
            // The click listener is replaced on each bind so a recycled holder toggles the expense
            // now bound to it.
            viewHolder.itemView.setOnClickListener(v -> onItemClick(expense, viewHolder, v));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than settlement or header falls back to an expense holder.
        if (viewType == VIEW_TYPE_SETTLEMENT) {
            SettlementItemBinding binding = SettlementItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new SettlementViewHolder(binding);
        } else if (viewType == VIEW_TYPE_HEADER) {
            return new SettlementHeaderHolder(parent.getContext());
        } else {
            ExpenseItemBinding binding = ExpenseItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ExpenseViewHolder(binding);
        }
    }

    /**
     * Replaces the list by reference, recounts the checked expenses and redraws every row.
     */
    public void setData(ArrayList data) {
        items = data;
        updateCheckedCount();
        notifyDataSetChanged();
    }
}
