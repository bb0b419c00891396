/*
 * Shows an expense's action row. Codes "0" and "1" drive the fixed approve and reject buttons, and
 * the other codes pick buttons that are created fresh on each bind and added to a container. Each
 * button click forwards its code to the adapter's listener when one is set; otherwise the click is
 * ignored.
 */
package app.expenses.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Expense;
import com.valtevel.brasarex.customviews.button_happy.ButtonView;
import com.valtevel.brasarex.utils.SessionStore;

import java.util.ArrayList;
import java.util.HashMap;

import binding.ItemExpenseActionsBinding;

public class ExpenseViewHolder extends RecyclerView.ViewHolder {
    private final ItemExpenseActionsBinding binding;
    /**
     * Set by the adapter after bind; while it is null, every click handler does nothing.
     */
    private ExpenseAdapter.ExpenseActionListener actionListener;

    public ExpenseViewHolder(ItemExpenseActionsBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * For example, actions ["0", "4"] enable approve, leave reject grey and without a click
     * listener, show both fixed buttons, and add only the edit button to the container.
     */
    public void bind(Expense data) {
        boolean hasApprove = false;
        boolean hasReject = false;

        // Runs before the loop because the loop reads actionViews; new buttons are made on every
        // bind.
        createActionButtons();
        ArrayList<ButtonView> buttonViews = new ArrayList<>();

        for (String action : data.getActions()) {
            if ("0".equals(action)) {
                hasApprove = true;
            } else if ("1".equals(action)) {
                hasReject = true;
            } else {
                // A code with no button, such as "7", adds null, which is skipped when views are
                // added.
                buttonViews.add(actionViews.get(action));
            }
        }

        updateApproveButton(hasApprove);
        updateRejectButton(hasReject);
        // Either approve or reject being present shows both buttons; the missing one stays visible
        // but inactive.
        updateButtonVisibility(hasApprove, hasReject);

        // Clears buttons left from the previous bind before adding the new ones.
        binding.actionsContainer.removeAllViews();

        for (ButtonView buttonView : buttonViews) {
            if (buttonView != null) {
                try {
                    // A code listed twice maps to the same view, so the second add throws and that
                    // view is skipped.
                    binding.actionsContainer.addView(buttonView);
                } catch (IllegalStateException ignored) {
                    // The view already has a parent; leave it out.
                }

            }
        }

        // Sets a fixed title text and color that do not depend on the expense.
        binding.titleView.setTextColor(binding.getRoot().getContext().getResources().getColor(R.color.profile_expenses_p));
        binding.titleView.setText(SessionStore.getText("TITLE_CHANGE_LOG"));


    }

    private void updateButtonVisibility(boolean hasApprove, boolean hasReject) {
        if (!hasApprove && !hasReject) {
            binding.approveButton.setVisibility(View.GONE);
            binding.rejectButton.setVisibility(View.GONE);
        } else {
            binding.approveButton.setVisibility(View.VISIBLE);
            binding.rejectButton.setVisibility(View.VISIBLE);
        }
    }

    private void updateApproveButton(boolean hasApprove) {
        ButtonView approveButton = binding.approveButton;
        approveButton.setText(SessionStore.getText("APPROVE"));

        // An inactive button is shown in the base background color instead of the approve color.
        int color = hasApprove
                ? binding.getRoot().getContext().getResources().getColor(R.color.profile_expenses_p)
                : binding.getRoot().getContext().getResources().getColor(R.color.bg_base);

        approveButton.setColorButton(color);
        // A null listener leaves the inactive button without a click action.
        approveButton.setClickListener(hasApprove ? view -> onApproveClicked(view) : null);
    }

    private void updateRejectButton(boolean hasReject) {
        ButtonView rejectButton = binding.rejectButton;
        rejectButton.setText(SessionStore.getText("REJECT"));

        int color = hasReject
                ? binding.getRoot().getContext().getResources().getColor(R.color.danger_dark_base)
                : binding.getRoot().getContext().getResources().getColor(R.color.bg_base);

        rejectButton.setColorButton(color);
        // As with approve, reject gets a click action only when code "1" is present.
        rejectButton.setClickListener(hasReject ? view -> onRejectClicked(view) : null);
    }


    private void onApproveClicked(View view) {
        if (actionListener != null) {
            // Passes "0", the same code that activates this button in bind.
            actionListener.onApproveClicked("0");
        }
    }


    private void onRejectClicked(View view) {
        if (actionListener != null) {
            // Passes "1", matching the reject code tested in bind.
            actionListener.onRejectClicked("1");
        }

    }

    /**
     * Rebuilt by each bind, mapping action codes "2" to "5" to newly created buttons.
     */
    private HashMap<String, ButtonView> actionViews;

    private void createActionButtons() {
         actionViews= new HashMap<>();
        actionViews.put("2", createRemoveFromSettlementButton());
        actionViews.put("3", createAddToSettlementButton());
        actionViews.put("4", createEditButton());
        actionViews.put("5", createSendButton());
    }

    private ButtonView createRemoveFromSettlementButton() {
        // Each factory builds a wrap-content button whose click calls the matching handler below.
        ButtonView buttonView = new ButtonView(binding.getRoot().getContext());
        buttonView.setText(SessionStore.getText("REMOVE_FROM_SETTLEMENT"));
        buttonView.setColorButton(binding.getRoot().getContext().getResources().getColor(R.color.profile_expenses_p));
        buttonView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        buttonView.setClickListener(view -> onRemoveFromSettlementClicked(view));
        return buttonView;
    }

    private ButtonView createAddToSettlementButton() {
        ButtonView buttonView = new ButtonView(binding.getRoot().getContext());
        buttonView.setText(SessionStore.getText("ADD_TO_SETTLEMENT"));
        buttonView.setColorButton(binding.getRoot().getContext().getResources().getColor(R.color.profile_expenses_p));
        buttonView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        buttonView.setClickListener(view -> onAddToSettlementClicked(view));
        return buttonView;

    }

    private ButtonView createEditButton() {
        ButtonView buttonView = new ButtonView(binding.getRoot().getContext());
        buttonView.setText(SessionStore.getText("EDIT"));
        buttonView.setColorButton(binding.getRoot().getContext().getResources().getColor(R.color.profile_expenses_p));
        buttonView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        buttonView.setClickListener(view -> onEditClicked(view));
        return buttonView;
    }

    private ButtonView createSendButton() {
        ButtonView buttonView = new ButtonView(binding.getRoot().getContext());
        buttonView.setText(SessionStore.getText("SEND"));
        buttonView.setColorButton(binding.getRoot().getContext().getResources().getColor(R.color.profile_expenses_p));
        buttonView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        buttonView.setClickListener(view -> onSendClicked(view));
        return buttonView;
    }


    private void onSendClicked(View view) {
        if (actionListener != null) {
            // Each handler passes the code under which its button is stored in actionViews; edit
            // passes none.
            actionListener.onSendClicked("5");
        }
    }


    private void onEditClicked(View view) {
        if (actionListener != null) {
            actionListener.onEditClicked();
        }
    }

    private void onAddToSettlementClicked(View view) {
        if (actionListener != null) {
            actionListener.onAddToSettlementClicked("3");
        }
    }

    private void onRemoveFromSettlementClicked(View view) {
        if (actionListener != null) {
            actionListener.onRemoveFromSettlementClicked("2");
        }
    }


    /**
     * The listener is kept across rebinds until it is replaced.
     */
    public void setActionListener(ExpenseAdapter.ExpenseActionListener listener) {
        this.actionListener = listener;
    }

}
