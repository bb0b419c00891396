package contract;

import com.valtevel.brasarex.dto.response.ResponseSettlementList;

import app.expenses.filter.ExpenseFilter;

/**
 * Loads the settlements of one list type, from the cache and then the server.
 */
public interface SettlementListModelContract {
    void setPresenter(SettlementListPresenterContract presenter);

    ResponseSettlementList fetchSettlements(int type, ExpenseFilter filter);
}
