package wallpresenter;

import android.os.Bundle;
import android.text.TextUtils;

import app.base.BaseActivity;
import app.group2.AreaCallback;
import app.group2.AreaSeekerPresenter;
import app.session.LogoutType;
import app.session.SessionManager;
import app.tabs2.GroupTab;
import app.tabs2.TabAction;

import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.dto.response.ResponseLogin;

import share.ShareContent;

/**
 * Opens one area's wall: the area handed in, or the one a notification names, looked up among the
 * user's areas and groups (fetched when not known yet). A notification of another account asks to
 * log out first; an area the user can't see shows the permission error; no area at all shows the
 * default wall.
 */
public class WallPresenterImpl implements WallPresenter, AreaCallback {
    private final WallView view;
    private CompanyArea area;
    private String identifier;
    private String clientId;
    private ShareContent shareContent;
    private TabAction action;
    private boolean chat;
    private int categoryId = -1;

    public WallPresenterImpl(WallView view) {
        this.view = view;
    }

    @Override
    public void loadExtras(Bundle extras) {
        if (extras != null) {
            area = (CompanyArea) extras.getSerializable("group");
            identifier = extras.getString("identifier");
            clientId = extras.getString("client_id");
            shareContent = (ShareContent) extras.getSerializable("share_content");
            chat = extras.getBoolean("chat");
            // A category's link or push (WallCategoryIntentFactory: "category") or an area's push
            // (WallIntentFactory: "category_id") names the category to open.
            String category = extras.getString("category", extras.getString("category_id"));
            if (!TextUtils.isEmpty(category)) categoryId = Integer.parseInt(category);
        }
    }

    @Override
    public void start() {
        ResponseLogin user = getUserData();
        if (user == null) {
            view.closeScreen();
        } else if (!TextUtils.isEmpty(clientId) && !clientId.equals(user.getCompany().getId())) {
            view.showAccountChanged(user.getCompany().getName());
        } else if (area != null) {
            // A conversation opens on its chat.
            setAction(new GroupTab(area, user, chat, false, categoryId));
        } else if (!TextUtils.isEmpty(identifier)) {
            AreaSeekerPresenter seeker = new AreaSeekerPresenter(view.getActivity(), user, this);
            CompanyArea found = seeker.findAreaOrRequest(identifier, false, false, true, 0, true);
            if (found != null) {
                onAreaOpened(found, false, false, true);
            }
        } else if (categoryId != -1) {
            // A bare category's link names no area: the user's area that holds the category opens.
            onAreaOpened(user.getCompany().getGroupByCategoryId(String.valueOf(categoryId)), false, false, true);
        } else {
            view.showDefaultScreen();
        }
    }

    @Override
    public void onAreaOpened(CompanyArea companyArea, boolean openChat, boolean openArea, boolean showError) {
        if (companyArea == null) {
            // A declined join closes the screen; an area not found is a permission error.
            if (showError) {
                view.showPermissionError();
            } else {
                view.closeScreen();
            }
            return;
        }
        area = companyArea;
        setAction(new GroupTab(companyArea, getUserData(), openChat, false, categoryId));
    }

    @Override
    public void onCoworkerSelected(CompanyArea companyArea, boolean openChat, Coworker coworker) {
    }

    @Override
    public void setAction(TabAction action) {
        this.action = action;
        view.executeAction(action);
    }

    @Override
    public String getSubtitle() {
        return action != null && action.getCompanyArea() != null ? action.getCompanyArea().getId() : null;
    }

    @Override
    public ShareContent getSearchState() {
        return shareContent;
    }

    @Override
    public ResponseLogin getUserData() {
        return ResponseLogin.getInstance(view.getContext());
    }

    @Override
    public void logout() {
        new SessionManager((BaseActivity) view.getActivity(), getUserData()).requestLogout(true, LogoutType.NORMAL);
    }
}
