/*
 * A list-screen contract built on ViewContract that shows clients or an empty state, refreshes,
 * returns row views by position, shows an expense filter and reports service errors.
 */
package app.base.mvp;

import android.view.View;

import views.ViewContract;

import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.expenses.filter.ExpenseFilter;

public interface ClientListView extends ViewContract {
   void showClients(ArrayList clients);
   void showEmptyState();
   void refresh();
   View getItemView(int position);
   void errorService(HappyException e);
   void showFilter(ExpenseFilter filter);
}
