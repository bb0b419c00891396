/*
 * Shows a settlement as a RecyclerView of ListItems, where each item's view type picks the row and
 * its data is cast to match. Type 3 binds a ChangeLog in ChangeLogViewHolder, type 1 a Settlement
 * header, and any other type a Settlement's action buttons. Headers and actions share RowHolder, a
 * vertical LinearLayout that is emptied and filled again on each bind. Every button reports
 * through the single listener passed in at construction.
 */
package settlementdetaillist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.expenses.ui.ChangeLogViewHolder;
import app.expenses2.ListItem;
import binding.ItemChangeLogBinding;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.ChangeLog;
import com.valtevel.brasarex.beans.Settlement;
import com.valtevel.brasarex.customviews.button_happy.ButtonView;
import com.valtevel.brasarex.utils.SessionStore;

import java.util.ArrayList;

/**
 * Rows of the settlement detail screen: 1 the settlement's name with its edit and expenses
 * buttons, 2 the actions the server allows on it ("0" approve, "1" reject, "5" send; the code is
 * handed to the listener), 3 one change-log entry each.
 */
public class SettlementDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Edit and history taps carry no data; approve, reject and send taps carry the action code
     * that produced the button.
     */
    public interface SettlementDetailListener {
        void onSendClicked(String actionData);

        void onApproveClicked(String actionData);

        void onEditClicked();

        void onRejectClicked(String actionData);

        void onHistoryClicked();
    }

    /**
     * A raw list of ListItem; setData replaces the reference rather than copying the elements.
     */
    private ArrayList items;
    private final SettlementDetailListener listener;

    public SettlementDetailAdapter(ArrayList items, SettlementDetailListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public void setData(ArrayList items) {
        this.items = items;
        // Redraws every row, since nothing tracks which items changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Every element must be a ListItem, or this cast fails.
        return ((ListItem) items.get(position)).getViewType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only type 3 inflates a layout; every other type gets an empty vertical LinearLayout that
        // is filled at bind time.
        if (viewType == 3) {
            return new ChangeLogViewHolder(ItemChangeLogBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        // RecyclerView.LayoutParams sized to the full list width, because the row is built in code
        // and has no inflated params.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object data = ((ListItem) items.get(position)).getData();
        // The holder's class decides change-log rows; for a RowHolder, the view type tells header
        // from actions, so any type other than 1 or 3 is drawn as actions.
        if (holder instanceof ChangeLogViewHolder) {
            ((ChangeLogViewHolder) holder).bind((ChangeLog) data);
        } else if (getItemViewType(position) == 1) {
            ((RowHolder) holder).bindHeader((Settlement) data);
        } else {
            ((RowHolder) holder).bindActions((Settlement) data);
        }
    }

    private class RowHolder extends RecyclerView.ViewHolder {
        private final LinearLayout row;

        RowHolder(LinearLayout row) {
            super(row);
            this.row = row;
        }

        void bindHeader(Settlement settlement) {
            // Existing views are removed first, because a recycled RowHolder still holds the
            // previous row's children.
            row.removeAllViews();
            TextView name = new TextView(row.getContext());
            name.setText(settlement.getName());
            row.addView(name);
            row.addView(button(SessionStore.getText("EDIT"), v -> listener.onEditClicked()));
            row.addView(button(SessionStore.getText("EXPENSES"), v -> listener.onHistoryClicked()));
        }

        void bindActions(Settlement settlement) {
            row.removeAllViews();
            // Codes other than 0, 1 and 5 add no button, and a repeated code adds a second one.
            // Example: ["5", "0"] gives SEND and then APPROVE.
            for (String action : settlement.getActions()) {
                if ("0".equals(action)) {
                    row.addView(button(SessionStore.getText("APPROVE"), v -> listener.onApproveClicked(action)));
                } else if ("1".equals(action)) {
                    row.addView(button(SessionStore.getText("REJECT"), v -> listener.onRejectClicked(action)));
                } else if ("5".equals(action)) {
                    row.addView(button(SessionStore.getText("SEND"), v -> listener.onSendClicked(action)));
                }
            }
        }

        private ButtonView button(String text, View.OnClickListener click) {
            Context context = row.getContext();
            ButtonView button = new ButtonView(context);
            button.setText(text);
            // Every button gets the same colour resource, whichever action it stands for.
            button.setColorButton(context.getResources().getColor(R.color.profile_expenses_p));
            button.setClickListener(click);
            return button;
        }
    }
}
