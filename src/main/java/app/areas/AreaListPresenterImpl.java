/*
 * Presents the list of company areas the user belongs to, switching between conversation behaviour
 * and group behaviour through the areaType string read in loadArguments. The repository is a
 * GroupsInteractorImpl wired back to this presenter. It loads data and reports back through
 * callbacks such as showGroups, showMeetingRoom, onLoadFailed and onCacheUpdated, while the view
 * draws lists, menus, empty states and navigation. Loaded groups are kept in groups, narrowed by
 * filterAreas and pushed into a lazily created AreaAdapter by refreshList and searchGroups. The
 * fields refreshNeeded, pendingAreaId, coworker and opening carry state from a user action to the
 * later callback that completes it.
 */
package app.areas;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import area.AreaAdapter;
import chat.IndividualChatUseCase;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.beans.MeetingRoom;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponsePersonalGroups;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

import org.koin.java.KoinJavaComponent;

import com.melnenix.library.fabmenu.model.ActionItem;
import emptystate.EmptyAction;

public class AreaListPresenterImpl implements GroupsPresenter {

    private final GroupsView view;
    /**
     * Created on the first refreshList call and null until then, so searchGroups does nothing
     * before the list has been drawn once.
     */
    private AreaAdapter adapter;
    private ResponsePersonalGroups groups;
    private final GroupsInteractor repository;
    /**
     * User set by addCoworkerToGroup whose area is looked for when onCacheUpdated arrives; while
     * it is set, a failed load offers a new chat with this user instead of reporting the error.
     */
    private Coworker coworker;
    // "-8" marks the conversations list, "-5" the feeds list
    private String areaType;
    private final ResponseLogin userData;
    /**
     * When false, the next showGroups stores the response without redrawing and then sets this
     * back to true; joinGroup and onGroupCreated clear it after updating the list locally.
     */
    private boolean refreshNeeded = true;
    /**
     * Id of an area to open when the next showGroups arrives; set by joinGroup with openChat and
     * cleared by openAreaById.
     */
    private String pendingAreaId = "";
    /**
     * Stops onItemClick from starting a second open while one is running; reset by
     * openSelectedArea, showMeetingRoom, onLoadFailed and errorService.
     */
    private boolean opening = false;
    /**
     * Makes a search that narrows to one result open it only once, until clearSearchInput resets
     * it.
     */
    private boolean autoOpened = false;
    /**
     * Lets an empty query auto-open a single result only after an earlier search; cleared whenever
     * an area is opened.
     */
    private boolean searchedOnce = false;

    /**
     * The interactor is given this presenter before getUserData is read, and userData is then
     * fixed for the presenter's lifetime.
     */
    public AreaListPresenterImpl(GroupsView view) {
        this.view = view;
        this.repository = new GroupsInteractorImpl(view.getActivity());
        this.repository.setPresenter(this);
        this.userData = repository.getUserData();
    }

    @Override
    public String getUserId() {
        return userData.getId();
    }

    @Override
    public void start() {
        view.initLayoutManager();
        view.initSearchEditText();
        showActions();
    }

    @Override
    public void showLoadingMessage(String message) {
        view.showMessage(message);
    }

    /**
     * A missing login or a quarantined value of 1 shows no menu and only hides the progress
     * indicator.
     */
    private void showActions() {
        if (userData == null || userData.getConfig().getQuarantined() == 1) {
            view.hideProgress();
            return;
        }


        if (String.valueOf(-8).equals(areaType)) {
            if (!userData.getConfig().isInteractiveEnabled()) {
                view.hideProgress();
                return;
            }

            ArrayList<ActionItem> actions = new ArrayList<>();

            if (canJoinMeetingRoom()) {
                actions.add(new ActionItem(0, SessionStore.getText("ACTION_JOIN_MEETING_ROOM"), 0, 0));
            }

            if (!userData.isGuest() && canCreateConversation()) {
                actions.add(new ActionItem(1, SessionStore.getText("NEW_CONVERSATION"), 0, 0));
            }

            // A lone create action (id 1) gets a plain create button instead of a one-item menu; a
            // lone join-meeting action still goes through showMenuItems.
            if (actions.size() == 1 && actions.get(0).getId() == 1) {
                view.bindCreateButton();
                return;
            } else if (actions.isEmpty()) {
                view.hideProgress();
                return;
            } else {
                view.showMenuItems(actions);
            }

            return;
        }

        // Group mode always offers join (id 0) and adds create (id 1) when either personal-group
        // creation flag is on.
        ArrayList<ActionItem> actions = new ArrayList<>();
        actions.add(new ActionItem(0, SessionStore.getText("ACTION_JOIN_GROUP"), 0, 0));

        boolean canCreateGroup =
                userData.getConfig().isCreatePersonalGroupEnabled() ||
                        userData.getConfig().isCreatePrivatePersonalGroupEnabled();

        if (canCreateGroup) {
            actions.add(new ActionItem(1, SessionStore.getText("CREATE_GROUP"), 0, 0));
        }

        view.showMenuItems(actions);
    }

    @Override
    public void leaveGroup(CompanyArea group) {
        repository.leaveGroup(group);
    }

    @Override
    public void loadArguments(Bundle arguments) {
        if (arguments != null) {
            // A missing key yields "" and null arguments leave areaType null; both fall outside
            // every "-8" and "-5" comparison below.
            areaType = arguments.getString("area_id", "");
        }
    }

    @Override
    public void onRequestSucceeded() {
        reloadGroups(false);
    }

    @Override
    public void searchGroups(String query, boolean auto) {
        // Example: with three areas and query "sal" matching only "Sales", the first such call
        // opens Sales at once; a later single match does not open it again until clearSearchInput.
        // An empty query auto-opens only if a search has already run.
        if (adapter != null) {
            ArrayList<CompanyArea> filtered = filterAreas(groupsOrEmpty().getGroups(), query);

            adapter.setAreas(filtered);

            if (filtered.size() == 1 && !autoOpened && (!query.isEmpty() || searchedOnce)) {
                autoOpened = true;
                openArea(filtered.get(0));
            }

            searchedOnce = true;

            showEmptyState(filtered);
        }
    }

    @Override
    public void joinGroup(CompanyArea group, boolean openChat) {
        // The group is added to the local list and drawn at once, so refreshNeeded is cleared to
        // keep the next showGroups from redrawing over it.
        refreshNeeded = false;
        groupsOrEmpty().addGroup(group);
        refreshList();

        // With openChat the area opens later, when showGroups calls openAreaById; otherwise it
        // opens immediately.
        if (openChat) {
            pendingAreaId = group.getId();
        } else if (group != null) {
            openSelectedArea(group);
        }
    }

    @Override
    public void refreshGroups() {
        view.openComposeEntry("");
    }

    private void refreshList() {
        // An empty query keeps every area the mode allows, so this always draws the full list.
        ArrayList<CompanyArea> filtered = filterAreas(groupsOrEmpty().getGroups(), "");

        // The first call builds the adapter with the item click and item action callbacks; later
        // calls only swap its data.
        if (adapter == null) {
            adapter = new AreaAdapter(view.getContext(), userData, filtered, false,
                    this::onItemClick, this::onItemAction);
            view.setAdapter(adapter);
        } else {
            adapter.setAreas(filtered);
        }

        showEmptyState(filtered);

        // Example: 11 areas set loading to true, while 10 or fewer set it to false.
        boolean loading = filtered.size() > 10;
        view.setLoading(loading);
    }

    /**
     * Meeting rooms open through repository.loadRoomDetails, whose answer reaches showMeetingRoom.
     * In conversation mode the area is resolved by id through the repository, and otherwise it
     * opens directly.
     */
    private void openArea(CompanyArea area) {
        if (area.isMeetingRoom()) {
            repository.loadRoomDetails(area.getId());
        } else if (String.valueOf(-8).equals(areaType)) {
            openAreaById(area.getId());
        } else {
            openSelectedArea(area);
        }
    }

    /**
     * Resetting opening and searchedOnce here lets the next tap and the next search behave as
     * fresh.
     */
    private void openSelectedArea(CompanyArea area) {
        syncAvailability(area);

        boolean individual = String.valueOf(-8).equals(areaType);

        view.openGroupWall(area, individual);

        opening = false;
        searchedOnce = false;
    }

    /**
     * Matches by id and copies availability from the first stored match; an area not in the stored
     * list keeps its own value.
     */
    private void syncAvailability(CompanyArea area) {
        for (Object item : groupsOrEmpty().getGroups()) {
            CompanyArea known = (CompanyArea) item;
            if (area.getId().equals(known.getId())) {
                area.setUserAvailability(known.getUserAvailability());
                break;
            }
        }
    }

    @Override
    public void onAreaUpdated(CompanyArea area) {
        coworker = null;
        openSelectedArea(area);
    }

    @Override
    public void reloadGroups(boolean renderList) {
        // Conversation mode reads loadGroupList and every other mode reads loadUserGroups;
        // onRequestSucceeded passes false, so the result is stored without redrawing.
        if (String.valueOf(-8).equals(areaType)) {
            groups = repository.loadGroupList();
        } else {
            groups = repository.loadUserGroups();
        }

        if (renderList) {
            refreshList();
        }

        view.setResetDialog();
    }

    @Override
    public void addCoworkerToGroup(Coworker user) {
        refreshNeeded = true;
        this.coworker = user;
    }

    @Override
    public void onMenuOptionSelected(ActionItem action) {
        // Action ids match those assigned in showActions. In conversation mode, 1 goes through
        // refreshGroups to open the compose entry with empty text.
        if (String.valueOf(-8).equals(areaType)) {
            if (action.getId() == 0) {
                view.openMeetingRoomSelector();
            } else if (action.getId() == 1) {
                refreshGroups();
            }

            return;
        }

        if (action.getId() == 0) {
            view.openJoinGroup();
        } else if (action.getId() == 1) {
            view.openCreateGroup();
        }
    }

    @Override
    public void onGroupCreated(CompanyArea group) {
        // The created group is removed from the local list before redrawing, and refreshNeeded is
        // cleared so the next response only replaces the stored data.
        refreshNeeded = false;
        groupsOrEmpty().removeGroup(group);
        refreshList();
    }

    @Override
    public void onCacheUpdated() {
        if (coworker != null) {
            openFirstAreaOfUser(groupsOrEmpty());
        }
    }

    @Override
    public void showGroups(ResponsePersonalGroups response) {
        // Data is always stored, but it is drawn only when no local change asked to skip this one
        // response.
        groups = response;

        if (refreshNeeded) {
            refreshList();
        }

        refreshNeeded = true;

        // An id left by joinGroup opens here, now that fresh data has arrived.
        if (!TextUtils.isEmpty(pendingAreaId)) {
            openAreaById(pendingAreaId);
        }
    }

    @Override
    public void onLoadFailed(HappyException exception) {
        // With a pending coworker, a failed lookup asks the view to confirm a new chat with that
        // user rather than showing the error.
        if (coworker != null) {
            view.confirmNewChat(coworker.getCompleteName());
        } else {
            errorService(exception);
        }

        opening = false;
    }

    @Override
    public void addGroup(CompanyArea group) {
        openSelectedArea(group);
    }

    @Override
    public void setGroupList(ArrayList<CompanyArea> items) {
        ArrayList<EmptyAction.AreaCard> cards = new ArrayList<>();

        // At most 8 cards are built; for example, 12 items give cards for the first 8 only.
        for (int i = 0; i < items.size() && i < 8; i++) {
            CompanyArea item = items.get(i);

            cards.add(new EmptyAction.AreaCard(
                    item.getIcon(),
                    item.getNumberPublications(),
                    item.isRecommendedGroup()
            ));
        }

        view.showCustomEmpty(cards, this::onCreateAction);
    }

    @Override
    public void showMeetingRoom(MeetingRoom room) {
        Bundle args = new Bundle();
        args.putSerializable("meeting_room", room);

        view.openRoomChat(args);

        opening = false;
    }

    /**
     * pendingAreaId is cleared first so a later showGroups does not open the same area again. An
     * id the repository does not know triggers loadAreaMembers, and opening then waits for the
     * repository's callback.
     */
    private void openAreaById(String areaId) {
        pendingAreaId = "";
        CompanyArea area = repository.findAreaById(areaId);

        if (area == null) {
            repository.loadAreaMembers(areaId);
            return;
        }

        coworker = null;
        openSelectedArea(area);
    }

    /**
     * Picks the first area whose user id equals the pending coworker's id; without a match the
     * empty id is passed on.
     */
    private void openFirstAreaOfUser(ResponsePersonalGroups response) {
        String areaId = "";

        if (response != null) {
            for (int i = 0; i < response.getGroups().size(); i++) {
                CompanyArea area = (CompanyArea) response.getGroups().get(i);

                if (area.getUserId().equals(coworker.getId())) {
                    areaId = area.getId();
                    break;
                }
            }
        }

        openAreaById(areaId);
    }

    @Override
    public void clearSearchInput() {
        autoOpened = false;
    }

    @Override
    public boolean isSearchEmpty(String type) {
        // && binds tighter than ||, so the result is true for types "4", "5" or "21" in
        // conversation mode, or for type "5" when areaType is "-5"; for example, type "21" with
        // areaType "-5" gives false.
        boolean feedType = String.valueOf(5).equals(type) && String.valueOf(-5).equals(areaType);
        return (String.valueOf(4).equals(type) || String.valueOf(5).equals(type) || String.valueOf(21).equals(type))
                && String.valueOf(-8).equals(areaType) || feedType;
    }

    /**
     * Names and query both go through CommonUtils.removeAccents and lowercasing before a substring
     * test, so "sal" matches "Sales". In conversation mode every match is kept; otherwise a match
     * is kept only if it is not individual and areaType is "-5".
     */
    private ArrayList<CompanyArea> filterAreas(ArrayList<CompanyArea> source, String query) {
        ArrayList<CompanyArea> filtered = new ArrayList<>();

        if (!String.valueOf(-8).equals(areaType)) {
            for (CompanyArea area : source) {
                if (!TextUtils.isEmpty(query)) {
                    String name = CommonUtils.removeAccents(area.getName()).toLowerCase();
                    String text = CommonUtils.removeAccents(query).toLowerCase();

                    if (!name.contains(text)) {
                        continue;
                    }
                }

                if (String.valueOf(-5).equals(areaType) && !area.isIndividual()) {
                    filtered.add(area);
                } else if (String.valueOf(-8).equals(areaType) && area.isIndividual()) {
                    filtered.add(area);
                }
            }
        } else {
            for (CompanyArea area : source) {
                if (!TextUtils.isEmpty(query)) {
                    String name = CommonUtils.removeAccents(area.getName()).toLowerCase();
                    String text = CommonUtils.removeAccents(query).toLowerCase();

                    if (!name.contains(text)) {
                        continue;
                    }
                }

                filtered.add(area);
            }
        }

        return filtered;
    }

    /**
     * Searches depth-first through each area's categories and then its sub-areas, and stops at the
     * first category whose type is 17.
     */
    private boolean containsType17(ArrayList<CompanyArea> list) {
        boolean found = false;

        for (int i = 0; i < list.size() && !found; i++) {
            CompanyArea area = list.get(i);

            for (int j = 0; j < area.getCategories().size() && !found; j++) {
                if (area.getCategories().get(j).getType() == 17) {
                    found = true;
                }
            }

            if (!found && !area.getAreas().isEmpty()) {
                found = containsType17(area.getAreas());
            }
        }

        return found;
    }

    /**
     * Creates an empty response on demand so callers never handle null; local edits made through
     * it are replaced by the next showGroups or reloadGroups.
     */
    private ResponsePersonalGroups groupsOrEmpty() {
        if (groups == null) {
            groups = new ResponsePersonalGroups();
        }

        return groups;
    }

    private void hideSearchProgress() {
        // Requests group page 8 from the repository only when the view has no empty view of its
        // own.
        if (!view.hasEmptyView()) {
            repository.loadGroupPage(8);
        }
    }

    @Override
    public void onCancelDialog() {
        // Expects coworker to be set by addCoworkerToGroup, then creates a chat with that single
        // user and clears it.
        ArrayList<String> userIds = new ArrayList<>();
        userIds.add(coworker.getId());

        repository.createGroupChat(userIds);
        coworker = null;
    }

    @Override
    public void errorService(HappyException exception) {
        opening = false;
        view.errorService(exception);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    private boolean canJoinMeetingRoom() {
        // Reads the repository's current user data instead of the userData cached at construction.
        ResponseLogin user = repository.getUserData();

        if (user != null) {
            return containsType17(user.getCompany().getAreas());
        }

        return false;
    }

    private boolean canCreateConversation() {
        // The use case is looked up from Koin on every call.
        return ((IndividualChatUseCase) KoinJavaComponent.get(IndividualChatUseCase.class)).isEnabled();
    }

    private void showEmptyState(ArrayList<CompanyArea> list) {
        // Conversation mode with a query shows the suggestion text with the query inserted,
        // coloured in the accent colour across its whole length, and tapping it opens the compose
        // entry with that query. Group mode keeps icon 0 and no click, and calls
        // hideSearchProgress.
        if (list.size() == 0) {
            String query = view.getSearchText();

            SpannableString text;
            int icon = 0;
            View.OnClickListener click = null;

            if (String.valueOf(-8).equals(areaType)) {
                if (TextUtils.isEmpty(query)) {
                    if (userData.isGuest()) {
                        text = new SpannableString(SessionStore.getText("NO_JOINED_CONVERSATIONS_GUEST"));
                    } else {
                        text = new SpannableString(SessionStore.getText("NO_JOINED_CONVERSATIONS"));
                    }
                } else {
                    String message = CommonUtils.replacePlaceholderX(
                            SessionStore.getText("SUGGEST_NEW_CONVERSATION"),
                            query
                    );

                    text = new SpannableString(message);
                    text.setSpan(
                            new ForegroundColorSpan(CommonUtils.accentColor),
                            0,
                            text.length(),
                            0
                    );

                    click = v -> onSuggestionClick(query, v);
                }

                icon = R.drawable.wow_icon_empty_state_msg;
            } else {
                if (TextUtils.isEmpty(query)) {
                    boolean canCreateGroup =
                            userData.getConfig().isCreatePersonalGroupEnabled() ||
                                    userData.getConfig().isCreatePrivatePersonalGroupEnabled();

                    if (!canCreateGroup) {
                        text = new SpannableString(SessionStore.getText("NO_JOINED_GROUPS_2"));
                    } else {
                        text = new SpannableString(SessionStore.getText("NO_JOINED_GROUPS"));
                    }
                } else {
                    text = new SpannableString(SessionStore.getText("NO_MATCH"));
                }

                hideSearchProgress();
            }

            view.showEmptyState(text, icon, click);
        } else {
            view.showList();
        }
    }

    private void onItemClick(View view) {
        // The clicked view's tag must hold the CompanyArea to open; further taps are ignored until
        // opening is reset.
        if (!opening) {
            opening = true;
            openArea((CompanyArea) view.getTag());
        }
    }

    private void onItemAction(View view) {
        // The row's tag holds the area the leave confirmation is about.
        this.view.confirmLeaveGroup((CompanyArea) view.getTag());
    }

    private void onSuggestionClick(String query, View view) {
        this.view.openComposeEntry(query);
    }

    private void onCreateAction(View view) {
        this.view.openJoinGroup();
    }

}
