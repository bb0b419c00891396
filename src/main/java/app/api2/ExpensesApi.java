/*
 * Covers expenses and settlements under /api/expenses: summaries, listings, single items, adding
 * and removing, cost centres, and the actions taken on an item from either the user side or the
 * manager side. Each method posts a RequestBody the caller has built and returns a Call whose
 * reply is typed as a String.
 */
package app.api2;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ExpensesApi {
    @POST("/api/expenses/resume")
    Call<String> getResume(@Body RequestBody body);

    @POST("/api/expenses/settlement")
    Call<String> getSettlement(@Body RequestBody body);

    @POST("/api/expenses/list_settlements")
    Call<String> listSettlements(@Body RequestBody body);

    @POST("/api/expenses/list_expenses")
    Call<String> listExpenses(@Body RequestBody body);

    /**
     * Manager actions and user actions on an expense use separate paths, and the same split holds
     * for settlements. The caller picks the one that fits, since nothing here chooses it.
     */
    @POST("/api/expenses/expense_manager_action")
    Call<String> expenseManagerAction(@Body RequestBody body);

    @POST("/api/expenses/expense")
    Call<String> getExpense(@Body RequestBody body);

    @POST("/api/expenses/settlement_manager_action")
    Call<String> settlementManagerAction(@Body RequestBody body);

    @POST("/api/expenses/add_settlement")
    Call<String> addSettlement(@Body RequestBody body);

    @POST("/api/expenses/settlement_user_action")
    Call<String> settlementUserAction(@Body RequestBody body);

    @POST("/api/expenses/remove_expense")
    Call<String> removeExpense(@Body RequestBody body);

    @POST("/api/expenses/expense_user_action")
    Call<String> expenseUserAction(@Body RequestBody body);

    @POST("/api/expenses/costcenters")
    Call<String> getCostCenters(@Body RequestBody body);

    @POST("/api/expenses/add_expense")
    Call<String> addExpense(@Body RequestBody body);
}
