/*
 * Operations a user-info list screen offers on top of BaseView: attaching a
 * UserInfoExpandableAdapter, switching between loading, refresh and empty states, and showing
 * details, an options list or an edit dialog for a selected entry. It also covers scrolling to a
 * position and reporting counters, messages and service errors.
 */
package app.userinfo;

import app.base.BaseView;

import com.valtevel.brasarex.beans.BaseData;
import com.valtevel.brasarex.beans.UserInfo;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

public interface UserInfoListView extends BaseView {

    void bindAdapter(UserInfoExpandableAdapter adapter);

    void showGroups(ArrayList<String> groups);

    void showDetail(UserInfo userInfo);

    void errorService(HappyException happyException);

    void setLoading(boolean loading);

    void setRefreshing(boolean refreshing);

    void showEmpty();

    void onUserInfoSelected(UserInfo userInfo);

    void showOptions(String[] opcions, ArrayList<BaseData> groups, UserInfo selectedInfo);

    void showEditDialog(UserInfo selectedInfo, int currentPositionGroup, int currentPositionChild, int positionSubcat);

    void hideList();

    void showPosition(int position);

    void showCounter(int counterNotCompleted);

    void showMessage(String message);

    void showLoading(String msg);
}
