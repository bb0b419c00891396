/*
 * Turns the user-info response into groups of items for an expandable list, and routes each edit
 * through a dialog to the interactor. The interactor is built in the constructor and calls back
 * into this class, so server replies arrive through showUserInfoResponse, showList,
 * onUserInfoSent, onUserInfoDeleted and errorService. The groups list, the children map and
 * selectedGroup are shared state. showUserInfoResponse rebuilds the first two, and showCount must
 * set selectedGroup before showData can find an item. An edit runs showUserInfo, then
 * showUserInfoCode or showMessage, and ends in onUserInfoSent, which either hands the item back to
 * the view or reloads the list.
 */
package userinfo;

import android.content.Intent;
import android.text.TextUtils;

import app.userinfo.ProfileOptionsInteractor;
import app.userinfo.ProfileOptionsInteractorImpl;
import app.userinfo.ProfileOptionsView;
import app.userinfo.UserInfoExpandableAdapter;
import app.userinfo.UserInfoListView;

import com.valtevel.brasarex.beans.BaseData;
import com.valtevel.brasarex.beans.UserInfo;
import com.valtevel.brasarex.beans.UserInfoParent;
import com.valtevel.brasarex.dto.response.ResponseUserInfo;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * The profile information screen's presenter: lists the user's information grouped by parent
 * (cached copy first, then the server's), and edits a value through the dialog its type needs
 * (a date picker for dates, a code prompt when the server has to verify it, a text or choice
 * dialog otherwise) before sending it.
 */
public class ProfileOptionsPresenter implements ProfileOptionsView {

    private final UserInfoListView view;
    private final ProfileOptionsInteractor interactor;
    private final ArrayList<UserInfoParent> groups = new ArrayList<>();
    private final HashMap<UserInfoParent, ArrayList<UserInfo>> children = new HashMap<>();
    private UserInfoExpandableAdapter adapter;
    /**
     * Minus one means no group has been picked yet, and in that state showData does nothing.
     */
    private int selectedGroup = -1;

    public ProfileOptionsPresenter(UserInfoListView view, Intent intent) {
        this.view = view;
        this.interactor = new ProfileOptionsInteractorImpl(view.getContext());
        // Registers this presenter as the receiver of the interactor's results, which come back
        // through the overridden callbacks below.
        this.interactor.setView(this);
    }

    @Override
    public void initPresenter() {
        // A cached response, when there is one, is shown at once and is then replaced by the
        // server's once requestUserInfo answers.
        ResponseUserInfo cached = interactor.getUserInfo();
        if (cached != null) {
            showUserInfoResponse(cached);
        }
        interactor.requestUserInfo();
    }

    @Override
    public void showUserInfoResponse(ResponseUserInfo response) {
        groups.clear();
        children.clear();
        // Groups are keyed by parent id, so items that share a parent land together, in the order
        // each parent first appears. For items A (parent 3), B (parent 5) and C (parent 3), the
        // groups are [3, 5], with children 3: [A, C] and 5: [B].
        HashMap<String, UserInfoParent> byId = new HashMap<>();
        for (Object item : response.getUserInfos()) {
            UserInfo info = (UserInfo) item;
            UserInfoParent parent = info.getParent();
            // Items without a parent all share one key, and so one group built from a new
            // UserInfoParent.
            String parentId = parent == null ? "" : parent.getParentId();
            UserInfoParent group = byId.get(parentId);
            if (group == null) {
                group = parent == null ? new UserInfoParent() : parent;
                byId.put(parentId, group);
                groups.add(group);
                children.put(group, new ArrayList<>());
            }
            children.get(group).add(info);
        }
        // A response with no items hides the list and shows the empty state instead of binding an
        // adapter.
        if (groups.isEmpty()) {
            view.hideList();
            view.showEmpty();
            return;
        }
        // The adapter is created and bound only once; later responses pass the rebuilt groups and
        // children to it.
        if (adapter == null) {
            adapter = new UserInfoExpandableAdapter(view.getContext(), false, groups, children);
            view.bindAdapter(adapter);
        } else {
            adapter.setData(groups, children);
        }
        view.showPosition(groups.size());
        view.setLoading(true);
        view.setRefreshing(false);
    }

    @Override
    public void showList(ArrayList answer) {
        // the server's list after a change
        ResponseUserInfo response = new ResponseUserInfo();
        // The answer's items are put into a fresh response so that cached, fetched and post-change
        // lists all take the same grouping path.
        response.getUserInfos().addAll(answer);
        showUserInfoResponse(response);
    }

    @Override
    public void addActionButton() {
        // One name per group, in list order, so the position the view reports back to showCount
        // indexes the same group.
        ArrayList<String> names = new ArrayList<>();
        for (UserInfoParent group : groups) {
            names.add(group.getParentName());
        }
        view.showGroups(names);
    }

    /** The group chosen after the add button: its editable items are offered. */
    @Override
    public void showCount(int groupPosition) {
        // An out-of-range position is ignored and leaves selectedGroup unchanged.
        if (groupPosition < 0 || groupPosition >= groups.size()) {
            return;
        }
        selectedGroup = groupPosition;
        ArrayList<BaseData> options = new ArrayList<>();
        UserInfo first = null;
        // Only items the user may edit become options, keyed by their id as text; the first of
        // them is handed to the view together with the options.
        for (UserInfo info : children.get(groups.get(groupPosition))) {
            if (info.isEditableByUser()) {
                options.add(new BaseData(String.valueOf(info.getUserInfoId()), info.getTitle()));
                if (first == null) {
                    first = info;
                }
            }
        }
        if (options.isEmpty()) {
            return;
        }
        String[] labels = new String[options.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = options.get(i).getValue();
        }
        view.showOptions(labels, options, first);
    }

    /** The item chosen in the group's option list is edited. */
    @Override
    public void showData(BaseData data, UserInfo parent) {
        if (selectedGroup < 0) {
            return;
        }
        // The chosen option's key is matched against each item's id in the group picked last; if
        // nothing matches, nothing happens.
        for (UserInfo info : children.get(groups.get(selectedGroup))) {
            if (String.valueOf(info.getUserInfoId()).equals(data.getKey())) {
                showUserInfo(info);
                return;
            }
        }
    }

    @Override
    public void showUserInfo(UserInfo info) {
        if (!info.isEditableByUser()) {
            return;
        }
        // Types 10, 11 and 15 open the date editor; every other editable type goes to the detail
        // dialog.
        int type = info.getType();
        if (type == 10 || type == 11 || type == 15) {
            Calendar day = Calendar.getInstance();
            String value = info.getValue();
            if (!TextUtils.isEmpty(value)) {
                // "1990-05-12" sets year 1990, month index 4 (Calendar months start at zero) and
                // day 12. "05-12" sets only month 4 and day 12 and keeps the current year. Any
                // other shape keeps today.
                String[] parts = value.split("-");
                try {
                    if (parts.length == 3) {
                        day.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
                    } else if (parts.length == 2) {
                        day.set(Calendar.MONTH, Integer.parseInt(parts[0]) - 1);
                        day.set(Calendar.DAY_OF_MONTH, Integer.parseInt(parts[1]));
                    }
                } catch (NumberFormatException ignored) {
                    // An unreadable stored date opens the picker on today.
                }
            }
            view.showEditDialog(info, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        } else {
            view.showDetail(info);
        }
    }

    /** The new value the user entered for the item is sent. */
    @Override
    public void showUserInfoCode(UserInfo info, String value) {
        // The parent id is sent as a number: a parent "7" gives 7, while a non-numeric id or no
        // parent gives 0.
        int groupId = 0;
        if (info.getParent() != null) {
            try {
                groupId = Integer.parseInt(info.getParent().getParentId());
            } catch (NumberFormatException ignored) {
                groupId = 0;
            }
        }
        interactor.sendUserInfo(info.getUserInfoId(), info.getIdTypeUserInfo(), groupId, value, info.isHidden());
    }

    /** The verification code the user typed for the item is sent. */
    @Override
    public void showMessage(String code, UserInfo info) {
        interactor.sendUserInfoCode(info, code);
    }

    /** The refresh button reloads the list from the server. */
    @Override
    public void hideProgress() {
        view.setRefreshing(false);
        interactor.requestUserInfo();
    }

    @Override
    public void onUserInfoSent(UserInfo info) {
        // An item that can be verified but is not verified yet goes back to the view to collect
        // its code. Otherwise, including when the item is null, the list is reloaded.
        if (info != null && info.isVerifiable() && !info.isVerified()) {
            view.onUserInfoSelected(info);
        } else {
            interactor.requestUserInfo();
        }
    }

    @Override
    public void onUserInfoDeleted(UserInfo info) {
        // A deletion shows up by reloading the whole list from the server.
        interactor.requestUserInfo();
    }

    @Override
    public void errorService(HappyException exception) {
        view.errorService(exception);
        view.setRefreshing(true);
    }

    @Override
    public void startLoading(String message, boolean blockScreen) {
        view.showLoading(message);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }
}
