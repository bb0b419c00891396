/*
 * Declares what the evaluations group presenter calls on its screen: it sets a
 * ChangeStatusListener adapter, expands groups, switches between content and the empty view, opens
 * a period, and reports messages and errors.
 */
package evaluationsgroup;

import android.app.Activity;
import android.content.Context;

import com.valtevel.brasarex.utils.exceptions.HappyException;

/**
 * The evaluations group screen: periods grouped under their headers.
 */
public interface MyCardsAction {
    Context getContext();

    Activity getActivity();

    void setAdapter(ChangeStatusListener adapter);

    void expandGroups(int nGroups);

    void showContent();

    void showEmptyView();

    void openDetailPeriod(int userPeriodId, int originType);

    void showMessage(String message);

    void finishLoading();

    void errorService(HappyException exception);
}
