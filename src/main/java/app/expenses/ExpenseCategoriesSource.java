/*
 * A categories provider: set a listener, then load to get an immediate result.
 */
package app.expenses;

import com.valtevel.brasarex.dto.response.ResponseExpensesCategories;

public interface ExpenseCategoriesSource {

    void setListener(ExpenseCategoriesListener listener);

    ResponseExpensesCategories loadCategories();

}
