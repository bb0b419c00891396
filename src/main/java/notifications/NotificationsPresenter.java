/*
 * Presenter contract for the notifications screen; the fragment calls attachView first, then
 * restoreState, initView and loadData, while the repository pushes results back through
 * updateNotifications, setNotifications, notifyDataChanged, finishLoading and errorService.
 */
package notifications;

import android.os.Bundle;

import com.valtevel.brasarex.dto.response.ResponseNotifications;
import com.valtevel.brasarex.utils.exceptions.HappyException;

public interface NotificationsPresenter {

    void notifyDataChanged();

    void reload();

    void initView();

    void restoreState(Bundle arguments);

    void loadData();

    void onChildClick(int groupPos, int childPos);

    void errorService(HappyException error);

    void finishLoading();

    int getStatus();

    void attachView(NotificationsView view);

    void updateNotifications(ResponseNotifications data);

    void onChildAction(int groupPos, int childPos, int childAction);

    void refresh();

    void readAll();

    void setNotifications(ResponseNotifications data);
}
