/*
 * Presenter contract called from two sides: the view calls init, restoreState, loadData and the
 * filter, tab and start requests, while the data source reports loading, errors, a loaded wall and
 * a process to show.
 */
package app.wall.process;

import android.os.Bundle;

import com.valtevel.brasarex.beans.Process;
import com.valtevel.brasarex.dto.response.ResponseWallProcess;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.expenses.filter.ExpenseFilter;

public interface ProcessPresenter {

    void init();

    void restoreState(Bundle args);

    void loadData();

    void applyFilter(ExpenseFilter filter);

    void onTabSelected(int tabIndex);

    void onProcessRequested(Process process);

    void showLoading(String message);

    void finishLoading();

    void errorService(HappyException error);

    void onWallLoaded(ResponseWallProcess response);

    void showProcessDetail(Process process);
}
