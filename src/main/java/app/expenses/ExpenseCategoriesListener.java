/*
 * Callbacks a categories source makes to its consumer: start, show or end loading, deliver
 * categories, reload, and report service errors.
 */
package app.expenses;

import com.valtevel.brasarex.dto.response.ResponseExpensesCategories;
import com.valtevel.brasarex.utils.exceptions.HappyException;

public interface ExpenseCategoriesListener {

    void start();

    void showLoading(String message);

    void setCategories(ResponseExpensesCategories responseExpensesCategories);

    void reload();

    void errorService(HappyException e);

    void finishLoading();

}
