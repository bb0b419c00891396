/*
 * Drives the coworker picker both for inviting to an existing event and for choosing attendees
 * while creating one. onArguments picks the mode, and openPicker starts loading. In invite mode a
 * search result arrives through onCoworkersRefreshed. That triggers a fetch of the already invited
 * coworkers, which arrives at onCoworkersLoaded, becomes the selection and is rendered by
 * showList. In creation mode a CoworkerListController takes over loading and rendering. Taps add
 * ids to selectedIds and push them to the adapter, and submitEvent either creates the event or
 * posts the attendees.
 */
package app.invite;

import android.view.inputmethod.EditorInfo;
import app.coworkers.CoworkerAdapter;
import app.coworkers.CoworkerCallbackAdapter;
import app.coworkers.CoworkerListController;
import app.event.EventCreateRequest;
import listeners.ChangeStatusListener;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.beans.UserInfo;
import com.valtevel.brasarex.customviews.ClearableEditText;
import com.valtevel.brasarex.customviews.TextViewCF;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

public class InvitePresenter implements ChangeStatusListener, InviteContract {

    private final InviteRequester requester;
    private final CoworkerPickerView view;
    private final ResponseLogin userData;

    private CoworkerAdapter adapter;
    /**
     * Set to a fresh list by openPicker, refilled in place by onCoworkersRefreshed and handed to
     * the adapter when it is first built.
     */
    private ArrayList coworkers;
    /**
     * Coworker ids as returned by getId(), shared with the adapter through setSelectedIds after
     * each change.
     */
    private ArrayList selectedIds;
    /**
     * Non-null only in creation mode after openPicker, and it decides which path loadCoworkers and
     * showList take.
     */
    private CoworkerListController coworkerSearch;
    private String areaId;
    private int eventId;
    private int eventDateId;
    private boolean creatingEvent;
    private boolean addMode;
    private EventCreateRequest newEvent;
    /**
     * The last text submitted with the keyboard search action, reused by retrySearch. Typing alone
     * does not update it.
     */
    private String searchText = "";

    /**
     * Registers itself as the requester's callback target and reads the login data once. If that
     * data is null, openPicker does nothing.
     */
    public InvitePresenter(CoworkerPickerView view) {
        this.creatingEvent = false;
        this.addMode = false;
        this.selectedIds = new ArrayList();
        this.view = view;
        requester = new InviteRequesterImpl(view.getContext());
        requester.setView(this);
        userData = requester.getUserData();
    }

    /**
     * The adapter update is skipped when the RecyclerView has no adapter yet, but the id is still
     * recorded.
     */
    private void addCoworker(Coworker coworker) {
        view.showCoworker(coworker);
        selectedIds.add(coworker.getId());
        if (view.getRecyclerView().getAdapter() != null) {
            ((CoworkerAdapter) view.getRecyclerView().getAdapter()).setSelectedIds(selectedIds);
        }
    }

    /**
     * It never deselects. In add mode it only shows the coworker as blocked. Otherwise the
     * coworker is added only if not already selected and its block type is 0.
     */
    private void toggleCoworker(Coworker coworker) {
        if (this.addMode) {
            view.showCoworkerBlocked(coworker);
        } else if (!selectedIds.contains(coworker.getId()) && coworker.getBlockType() == 0) {
            addCoworker(coworker);
        }
    }

    @Override
    public void onMemberSelected(Coworker coworker) {
    }

    @Override
    public void inviteCoworker(Coworker coworker) {
        // Sends with invitation type 3 for the current event and date taken from the arguments.
        requester.sendInvitation(coworker.getId(), eventId, eventDateId, 3);
    }

    @Override
    public void onCoworkerClicked(Coworker coworker) {
        // Removes the first matching id. The adapter is refreshed only when something was actually
        // removed.
        boolean removed = selectedIds.remove(coworker.getId());
        if (removed && view.getRecyclerView().getAdapter() != null) {
            ((CoworkerAdapter) view.getRecyclerView().getAdapter()).setSelectedIds(selectedIds);
        }
    }

    @Override
    public void onCoworkerAdded() {
        view.setActionVisible(true);
    }

    @Override
    public void onRemoveDenied() {
    }

    @Override
    public void onInviteRequested() {
    }

    /**
     * Has effect only outside creation mode. It always hides the action there, and it changes the
     * title to the ADD text only when the area id is "0".
     */
    @Override
    public void onLimitReached() {
        if (!creatingEvent) {
            if ("0".equals(areaId)) {
                view.setTitle(SessionStore.getText("ADD"));
            }
            view.setActionVisible(false);
        }
    }

    private void loadAllCoworkers() {
        loadCoworkers("", true);
    }

    /**
     * Creation mode delegates to the list controller. Otherwise it runs a server search whose
     * result comes back through onCoworkersRefreshed.
     */
    private void loadCoworkers(String filter, boolean blocking) {
        if (coworkerSearch == null) {
            requester.fetchSearchResults(eventId, filter, blocking);
        } else {
            coworkerSearch.searchCoworkers(filter, blocking);
        }
    }

    private void reloadAttendees() {
        requester.fetchAssistants(eventId, eventDateId, view.getSelectedCoworkers());
    }

    @Override
    public void openPicker() {
        // Login data is fixed at construction, so a missing login leaves the picker closed for
        // this presenter's lifetime.
        if (userData == null) {
            return;
        }
        // Resetting the list here is what later calls to showList and onCoworkersRefreshed rely on
        // being non-null.
        coworkers = new ArrayList();
        if (!creatingEvent) {
            requester.fetchSearchResults(eventId, "", true);
        } else {
            // In creation mode the list is shown at once, and the controller handles its own
            // loading, reported to the view.
            coworkerSearch = new CoworkerListController(view.getActivity(), view.getRecyclerView(), userData, 4);
            coworkerSearch.setLoadingListener(view);
            showList(view.getSearchView());
        }
        view.showSelectionHint(this, SessionStore.getText("MANDATORY_ADD_COWORKERS_OR_ALL"));
    }

    @Override
    public void submitEvent(ArrayList coworkerIds) {
        if (creatingEvent) {
            // coworkerIds only gates the empty check. The request itself sends the view's
            // getSelectedCoworkers list.
            if (newEvent.requiresCoworkers() && coworkerIds.isEmpty()) {
                view.showNoneSelected();
            } else {
                requester.createEvent("", newEvent, false, view.getSelectedCoworkers());
            }
        } else {
            // Invite mode posts the view's current selection as attendees. onDtoLoaded then ends
            // loading and calls onRequestDone.
            reloadAttendees();
        }
    }

    @Override
    public void retrySearch() {
        // With no prior keyboard search there is nothing to retry, so an empty searchText does
        // nothing.
        if (searchText.length() > 0) {
            loadCoworkers(searchText, true);
        }
    }

    @Override
    public void onArguments(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // The presence of "new_event" selects creation mode, and the request's area id is copied
        // only if the payload is non-null. Without it, invite mode reads the area, event and date
        // ids, defaulting to "0", 0 and 0. A true "mode" flag switches on add mode.
        if (bundle.containsKey("new_event")) {
            view.setActionVisible(true);
            creatingEvent = true;
            view.setTitle(SessionStore.getText("CREATE_EVENT"));
            view.showMessage(SessionStore.getText("CREATE_EVENT"));
            newEvent = (EventCreateRequest) bundle.getSerializable("new_event");
            if (newEvent != null) {
                areaId = newEvent.getAreaId();
            }
            selectedIds = new ArrayList();
        } else {
            view.setActionVisible(false);
            view.setTitle(SessionStore.getText("SEND_INVITATIONS"));
            areaId = bundle.getString("area_id", "0");
            eventId = bundle.getInt("event_id", 0);
            eventDateId = bundle.getInt("id_event_date", 0);
            addMode = bundle.getBoolean("mode", false);
            if (addMode) {
                view.showMessage(SessionStore.getText("ADD_NEW_ATTENDEES"));
            } else {
                view.showMessage(SessionStore.getText("INVITE_COWORKERS"));
            }
        }
    }

    @Override
    public void onSearchAction(TextView view, int actionId) {
        // Only the IME search action runs a search, and it stores the text so retrySearch can
        // repeat it.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchText = view.getText().toString();
            loadCoworkers(searchText, true);
        }
    }

    @Override
    public TextWatcher createSearchWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text reloads the full list. Only 3 or more characters search, so "ab" does
                // nothing and "abc" searches. Neither case shows a blocking loader.
                if (s.length() == 0) {
                    loadCoworkers("", false);
                } else if (s.length() >= 3) {
                    loadCoworkers(s.toString(), false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    @Override
    public ClearableEditText.OnClearListener createClearListener() {
        // Clearing the field reloads the unfiltered list with the loading message shown.
        return () -> loadAllCoworkers();
    }

    @Override
    public void errorService(HappyException e) {
        view.errorService(e);
    }

    @Override
    public void onCoworkersLoaded(ArrayList coworkers) {
        if (!addMode) {
            // Outside add mode the loaded list becomes the selection outright, replacing earlier
            // picks. In add mode the current selection is kept.
            selectedIds = coworkers;
        }
        showList(view.getSearchView());
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void onRequestDone() {
        view.finishLoading();
        view.hideSpinner();
    }

    @Override
    public void startLoading(String text, boolean blocking) {
        // The blocking flag is ignored, and the message is always shown.
        view.showLoading(text);
    }

    @Override
    public void onStoryCreated(Story story) {
        view.finishLoading();
        if (story != null) {
            view.showStory(story);
        } else {
            // A null story falls back to onRequestDone, which also hides the spinner.
            onRequestDone();
        }
    }

    public void showList(TextViewCF searchView) {
        // In creation mode the controller renders the list and taps go through toggleCoworker. The
        // adapter path below is then skipped, including the empty-state update.
        if (coworkerSearch != null) {
            coworkerSearch.initCoworkersWithList(searchView, new CoworkerCallbackAdapter() {
                @Override
                public void onCoworkerClicked(Coworker coworker) {
                    toggleCoworker(coworker);
                }
            }, String.valueOf(areaId), false, "invited_event", selectedIds);
            return;
        }
        // The adapter is built once over the shared coworkers list. Later calls only push the
        // current selection and ask for a redraw.
        if (adapter == null) {
            adapter = new CoworkerAdapter(view.getActivity(), coworkers, 4, true, true, userData, false, new CoworkerAdapter.CoworkerActionListener() {
                @Override
                public void onCoworkerClick(View view) {
                    toggleCoworker((Coworker) view.getTag());
                }

                @Override
                public void onUserClick(UserInfo userInfo) {
                }

                @Override
                public void onFollowClick(View v) {
                }

                @Override
                public void onLoadMoreClick(View v) {
                }
            }, false);
            view.setAdapter(adapter);
            adapter.setSelectedIds(selectedIds);
        } else {
            adapter.setSelectedIds(selectedIds);
            adapter.notifyDataSetChanged();
        }
        view.setEmptyVisible(coworkers.isEmpty());
    }

    @Override
    public void onCoworkersRefreshed(ArrayList dbCoworkers) {
        // The list is refilled in place rather than replaced. Fetching the invited coworkers next
        // ends in onCoworkersLoaded, which marks them as selected.
        coworkers.clear();
        coworkers.addAll(dbCoworkers);
        requester.fetchCoworkers(eventId, eventDateId);
    }
}
