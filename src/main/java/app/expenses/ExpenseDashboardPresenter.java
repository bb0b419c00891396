/*
 * Drives the expense dashboard. It builds a category loader from the view's context, registers
 * itself as that loader's listener, and forwards loading, error and finish callbacks to the view.
 * start shows whatever the loader returns at once, and setCategories later replaces it. Each time,
 * the menu items are rebuilt from the category flags and counts. Each menu button routes a click
 * to the view, with tab 0 for the user's own lists and tab 1 for lists to review.
 */
package app.expenses;

import android.text.TextUtils;
import android.view.View;

import model.menu.MenuButton;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.dto.response.ResponseExpensesCategories;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.Localizer;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

import dashboard.DashboardAdapter;

public class ExpenseDashboardPresenter implements ExpenseCategoriesListener {

    private final ExpenseDashboardView view;
    private final ExpenseCategoriesSource repository;

    private DashboardAdapter adapter;

    /**
     * Set by start from the loader's immediate result and replaced whenever setCategories is
     * called.
     */
    private ResponseExpensesCategories categories;

    public ExpenseDashboardPresenter(ExpenseDashboardView view) {
        this.view = view;

        repository = new ExpenseCategoriesLoader(this.view.getContext());
        repository.setListener(this);
    }

    private void openCategoryUrl() {

        // TextUtils.isEmpty treats null and "" alike, so either one shows the empty state.
        if (TextUtils.isEmpty(categories.getCurrentSettlementId())) {
            view.showEmptyState();
        } else {
            view.openUrl(categories.getCurrentSettlementId());
        }
    }

    private void onMyPendingClick(View view) {
        this.view.openExpenseList(0);
    }

    private void onMySettlementClick(View v) {
        openCategoryUrl();
    }

    private void onMyApprovedClick(View v) {
        view.openSettlementList(0);
    }

    private void onExpensesToReviewClick(View v) {
        view.openExpenseList(1);
    }

    private void onSettlementsToReviewClick(View v) {
        view.openSettlementList(1);
    }

    /**
     * The adapter is created and handed to the view once; later updates swap its data, so the view
     * keeps the same adapter.
     */
    private void updateAdapter() {
        ArrayList<Object> newData = buildItems();
        if (adapter == null) {
            adapter = new DashboardAdapter(newData);
            this.view.setAdapter(adapter);
        } else {
            adapter.setData(newData);
        }
    }

    private ArrayList<Object> buildItems() {
        ArrayList<Object> items = new ArrayList<Object>();

        // Items are added in a fixed order: own expenses and settlements, then expenses to review,
        // then settlements to review.
        if (categories.isShowMyExpenses()) {
            items.add(new MenuButton(
                    Localizer.getText("MY_PENDING_EXPENSES"), "", R.drawable.exp_dashboard_my_expense, this::onMyPendingClick));

            items.add(new MenuButton(
                    Localizer.getText("MY_OPEN_SETTLEMENT"), "", R.drawable.exp_dashboard_my_settlements,
                    this::onMySettlementClick));

            items.add(new MenuButton(
                    Localizer.getText("MY_APPROVED_SETTLEMENTS"), "", R.drawable.exp_dashboard_current_settlement, this::onMyApprovedClick));
        }

        if (categories.isShowExpensesManager()) {
            String expensesManagerText = "";
            // The subtitle appears only for a positive count: a count of 3 fills the placeholder
            // with "3", while 0 leaves the subtitle blank.
            if (categories.getExpensesManagerCount() > 0) {
                expensesManagerText = CommonUtils.replacePlaceholderX(Localizer.getText("NUMBER_EXPENSES"),
                        String.valueOf(categories.getExpensesManagerCount()));
            }
            items.add(new MenuButton(
                    Localizer.getText("EXPENSES_TO_REVIEW"), expensesManagerText, R.drawable.exp_dashboard_pending_expenses,
                    this::onExpensesToReviewClick));
        }

        if (categories.isShowSettlementManager()) {
            String xxxSettlements = "";
            if (categories.getSettlementManagerCount() > 0) {
                xxxSettlements = CommonUtils.replacePlaceholderX(Localizer.getText("XXX_SETTLEMENTS"),
                        String.valueOf(categories.getSettlementManagerCount()));
            }

            items.add(new MenuButton(
                    Localizer.getText("SETTLEMENTS_TO_REVIEW"), xxxSettlements, R.drawable.exp_dashboard_pending_settlements, this::onSettlementsToReviewClick));
        }

        return items;
    }

    @Override
    public void start() {
        // This is the cached result; fresher data arrives later through setCategories.
        categories = repository.loadCategories();

        view.showContent();

        updateAdapter();
    }

    @Override
    public void showLoading(String message) {
        view.showLoading(message);
    }

    @Override
    public void setCategories(ResponseExpensesCategories categories) {
        this.categories = categories;

        updateAdapter();
    }

    @Override
    public void reload() {
       // The returned value is dropped, so only listener callbacks update the screen.
       repository.loadCategories();
    }

    @Override
    public void errorService(HappyException e) {
        view.errorService(e);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }
}
