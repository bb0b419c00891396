/*
 * Declares the period list operations: clearing, refreshing, content or empty display, loading
 * indicators, errors, the title, state restoration, and loading periods with a callback for the
 * server response.
 */
package app.userperiod;

import android.os.Bundle;

import com.valtevel.brasarex.dto.response.ResponseUserPeriod;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

public interface PeriodListView {

    void clearList();

    void refresh();

    void showContent();

    void showEmpty();

    void startLoading(String msg, boolean dismissOnTouch);

    void finishLoading();

    void errorService(HappyException e);

    void showTitle(String title);

    void restoreState(Bundle state);

    void loadPeriods();

    ArrayList getPeriods();

    void onPeriodsLoaded(ResponseUserPeriod response);

}
