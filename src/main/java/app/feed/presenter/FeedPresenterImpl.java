/*
 * Drives the feed screen from state restored out of a Bundle: restoreState or setArea supplies the
 * area and flags, then start shows loading, picks an initial view from that state and asks the
 * model to refresh. The model is a SessionManager built from the view's context and handed this
 * presenter, so each holds the other. Share content is exposed only while unhandled and while the
 * model reports the wall disabled, and whatsup responses update the navigation host and
 * working-hours state.
 */
package app.feed.presenter;

import android.os.Bundle;

import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseNotifications;
import com.valtevel.brasarex.dto.response.ResponseWhatsup;
import com.valtevel.brasarex.dto.response.ResponseWorkingHoursStatus;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;

import java.util.ArrayList;
import java.util.HashMap;

import app.navigation.menu.NavigationMenuHost;
import share.ShareContent;

class FeedPresenterImpl implements FeedPresenter {

    private final FeedModel model;
    private final FeedView view;

    /**
     * Built-in categories keyed by negative ids as strings ("-2", "-5", ...); openDefaultView
     * looks the area id up here, so an area whose id matches one is shown as that category.
     */
    private HashMap fixedCategories;
    private CompanyArea area;
    private boolean activeTab, defaultChat, defaultDocuments;
    /**
     * Restored from "category_id"; -1 means no explicit choice, and a missing key gives 0.
     */
    private int categoryId;
    private ShareContent shareContent;

    public FeedPresenterImpl(FeedView view) {
        this.view = view;
        this.model = new SessionManager(this.view.getContext());
        this.model.setPresenter(this);
        initFixedCategories();
    }

    /**
     * Precedence: chat default first, then documents default, then the area's categories; an area
     * with no categories yields an empty id.
     */
    private String resolveCategoryId() {
        if (defaultChat) {
            return findTypeEightId();
        } else if (defaultDocuments) {
            return getTypeTwelveId();
        } else if (!area.getCategories().isEmpty()) {
            if (firstCategoryIsType1()) {
                // Example: categoryId 7 gives "7", while 0 or -1 gives "".
                return categoryId > 0 ? String.valueOf(categoryId) : "";
            } else if (isSharingPending()) {
                // Progress text is shown before returning; with a wall the first category is used,
                // otherwise the share destination's own category.
                view.showProgress(SessionStore.getText("PREPARING") + "...");
                return area.hasWall()
                    ? area.getCategories().get(0).getId()
                    : shareContent.getDestination().getCategory().getId();
            } else {
                // Example: categoryId 3 gives "3", -1 falls back to the first category's id, and
                // an absent key (0) gives "0".
                return categoryId != -1
                    ? String.valueOf(categoryId)
                    : area.getCategories().get(0).getId();
            }
        } else {
            return "";
        }
    }

    private String findTypeEightId() {
        String id = "";
        // No break, so with several type-8 categories the last one wins; none leaves the id empty.
        for (Category category : area.getCategories()) {
            if (category.getType() == 8) {
                id = category.getId();
            }
        }

        return id;
    }

    private String getTypeTwelveId() {
        ArrayList<Category> categories = area.getCategoriesByType(12);

        if (categories.size() > 0) {
            return categories.get(0).getId();
        } else {
            // With no type-12 category this falls back to the restored categoryId, e.g. 0 becomes
            // "0".
            return String.valueOf(categoryId);
        }
    }

    private boolean isPendingAreaSelection() {
        // True only for an active tab on a non-individual area with no sub-areas; only then is a
        // category opened directly.
        return activeTab && !area.isIndividual() && area.getAreas().isEmpty();
    }

    private boolean firstCategoryIsType1() {
        return area.getCategories().get(0).getType() == 1;
    }

    private boolean isSharingPending() {
        if (shareContent != null) {
            Category category = shareContent.getDestination().getCategory();
            // Only a destination category of type 5 counts as pending, and only while not blocked.
            if (category != null && category.getType() == 5) {
                return !isShareContentBlocked(shareContent);
            }
        }

        return false;
    }

    private void initFixedCategories() {
        fixedCategories = new HashMap();
        fixedCategories.put(String.valueOf(-2), CommonUtils.createNetworkCategory());
        fixedCategories.put(String.valueOf(-5), CommonUtils.createGroupsCategory());
        fixedCategories.put(String.valueOf(-8), CommonUtils.createConversationsCategory());
        fixedCategories.put(String.valueOf(-7), CommonUtils.createHomeCategory());
        fixedCategories.put(String.valueOf(-9), CommonUtils.createEventsCategory());
        fixedCategories.put(String.valueOf(-10), CommonUtils.createSurveysCategory());
    }

    private void openDefaultView() {
        if (isPendingAreaSelection()) {
            String id = resolveCategoryId();
            view.openCategory(id, area.getId());
        } else {
            Category category;
            // Raw map, so the lookup needs a cast; a miss gives null and falls through to the
            // remaining cases.
            category = (Category) fixedCategories.get(area.getId());
            if (category != null) {
                view.showCategory(category);
            } else if (area.isIndividual()) {
                view.showTitle(area.getName());
            } else if (area.getAreas().size() > 0) { //we must show all areas availables
                view.showAreaList();
            }
        }
    }

    private boolean isShareContentBlocked(ShareContent shareContent) {
        // Blocked once handled or whenever the model reports the wall enabled; both
        // isSharingPending and getShareContent rely on this.
        return shareContent.isHandled() || model.isWallEnabled();
    }

    @Override
    public void start() {
        // The initial view is picked from restored state before the model refreshes; area must
        // already be set by restoreState or setArea, because openDefaultView dereferences it.
        view.showLoading();
        openDefaultView();
        model.refresh();
    }

    @Override
    public ResponseNotifications getNotifications() {
        return model.getNotifications();
    }

    @Override
    public void restoreState(Bundle arguments) {
        // Null arguments leave every field unchanged; missing keys give null, false or 0.
        if (arguments != null) {
            area = (CompanyArea) arguments.getSerializable("area");
            activeTab = arguments.getBoolean("activeTab");
            defaultChat = arguments.getBoolean("defaultChat");
            defaultDocuments = arguments.getBoolean("defaultDocuments");
            categoryId = arguments.getInt("category_id");
            shareContent = (ShareContent) arguments.getSerializable("share_content");
        }
    }

    @Override
    public String getSelectedId() {
        return model.getSelectedId();
    }

    @Override
    public boolean isDefaultDocuments() {
        return defaultDocuments;
    }

    @Override
    public ArrayList getGroupedCategories() {
        return area.groupingCategories(model.isTimeTracked());
    }

    @Override
    public Category getSelectedCategory() {
        ResponseLogin responseLogin = model.getUserData();
        // Without login data this returns null; otherwise categoryId is looked up across the whole
        // company, not just this area.
        return responseLogin != null
                ? responseLogin.getCompany().getCategoryById(String.valueOf(categoryId))
                : null;
    }

    @Override
    public ResponseLogin getUserData() {
        return model.getUserData();
    }

    @Override
    public CompanyArea getArea() {
        return area;
    }

    @Override
    public Category findCategory(String id) {
        return area.findCategoryById(id);
    }

    @Override
    public void setArea(CompanyArea area) {
        this.area = area;
    }

    @Override
    public void handleWhatsup(ResponseWhatsup whatsup) {
        // Read before the host is updated, so it reflects visibility prior to this response.
        boolean wasWhatsupVisible = view.isWhatsupVisible(whatsup);

        NavigationMenuHost navigationMenuHost = view.getWorkingHoursView();

        // With no navigation host the whole response is ignored, working hours included.
        if (navigationMenuHost != null) {
            navigationMenuHost.updateWhatsup(whatsup);

            ResponseWorkingHoursStatus responseWorkingHoursStatus = whatsup.getWorkingHoursStatus();
            if (responseWorkingHoursStatus != null) {
                boolean isCheckedIn = responseWorkingHoursStatus.getIntroduction() == 1;
                model.setWorkingHoursStatus(
                    isCheckedIn,
                    responseWorkingHoursStatus.getWorkingHoursConfig());

                // Prompts only when there is no interval, the response reports introduction 1, and
                // the model, already updated above, still reports not checked in.
                if (responseWorkingHoursStatus.getInterval() == null && isCheckedIn && !model.isCheckedIn()) {
                    view.showWorkingHoursPrompt();
                }

                navigationMenuHost.updateWorkingHours(whatsup.getWorkingHoursStatus());
                // The status is shown explicitly only when the whatsup was not already visible.
                if (!wasWhatsupVisible) {
                    navigationMenuHost.showWorkingHoursStatus(whatsup.getWorkingHoursStatus());
                }
            }
        }
    }

    @Override
    public ShareContent getShareContent() {
        // Callers get null instead of blocked content.
        return shareContent != null && !isShareContentBlocked(shareContent)
                ? shareContent
                : null;
    }

    @Override
    public void onNewPost() {
        if (model.isLoaded()) {
            view.showWall();
        } else {
            view.showFeed();
        }
    }

    @Override
    public void resetDefaultDocuments() {
        // Afterwards resolveCategoryId no longer prefers the type-12 category.
        defaultDocuments = false;
    }

}
