/*
 * Drives the invitation list screen: it asks an InvitationPresenter for pages, keeps the loaded
 * invitations and paging state, and pushes results to the adapter and the view. Every load and
 * assistance call reads the event and date from story, which restoreState sets from the saved
 * Bundle, so that must run first. Results return through the InvitationView callbacks, and because
 * the list is shared by reference with the adapter, updateAdapter only has to redraw. It also acts
 * as the adapter's listener, turning status taps into assistance requests and footer taps into
 * page loads.
 */
package renrozo;

import android.app.Activity;
import android.os.Bundle;

import com.valtevel.brasarex.beans.Invitation;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.dto.response.ResponseEventAssistance;
import com.valtevel.brasarex.dto.response.ResponseRenroZo;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.popup.OptionRequest;

import app.popup2.PopupOptionType;

public class InvitationListPresenter implements InvitationView, InvitationAdapter.OnInvitationActionListener {
    private final InvitationListView view;
    private final InvitationContract invitationRepository;
    /**
     * Page size sent with every load request.
     */
    private final int pageSize = 20;
    private Story story;
    /**
     * A page index rather than an item offset: it starts at 0 and loadMore adds one per page.
     */
    private int offset = 0;
    private int totalCount = 0;
    private String currentQuery = "";
    /**
     * Set while a next-page request is pending, so errorService can step offset back for a retry.
     */
    private boolean loadingMore = false;
    private InvitationAdapter adapter;
    ArrayList invitations = new ArrayList();


    public InvitationListPresenter(InvitationListView view) {
        this.view = view;
        // Registers this presenter as the callback target, so responses reach onInvitationsLoaded
        // and the other InvitationView methods.
        this.invitationRepository = new InvitationPresenter(view.getContext());
        this.invitationRepository.setView(this);
    }

    private void showAddAssistance() {
        view.showAddAssistanceScreen(
                story.getGroupId(),
                story.getEventId(),
                story.getIdEventDate()
        );
    }

    private void showUserCard() {
        view.showUserCardScreen();
    }

    private void showQr() {
        String qrData = buildEventJson();
        view.showEventQrData(qrData);
    }

    /**
     * Produces an object with event_id and id_event_date from the story; a JSONException yields an
     * empty string instead.
     */
    private String buildEventJson() {
        JSONObject json = new JSONObject();

        try {
            json.put("event_id", story.getEventId());
            json.put("id_event_date", story.getIdEventDate());
            return json.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    @Override
    public void refreshInvitations() {
        view.clearList();
        view.showLoading();
        // Starts again from page 0 so the reloaded page replaces the list.
        offset = 0;
        currentQuery = "";
        invitationRepository.loadInvitations(story.getEventId(), story.getIdEventDate(), offset, pageSize, "");
    }

    @Override
    public void showMessage(String message) {
        view.showLoading(message);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            story = (Story) savedInstanceState.getSerializable("story");
        }
    }

    /**
     * Resets to page 0 and remembers the query so later loadMore calls page through the same
     * search; clearFilter does not affect the request.
     */
    @Override
    public void searchInvitations(String query, boolean clearFilter) {
        offset = 0;
        currentQuery = query;
        invitationRepository.loadInvitations(story.getEventId(), story.getIdEventDate(), offset, pageSize, query);
    }

    @Override
    public void loadMore() {
        offset++;
        loadingMore = true;
        invitationRepository.loadInvitations(story.getEventId(), story.getIdEventDate(), offset, pageSize, currentQuery);
    }

    /**
     * Example: a failed load of page 2 moves offset back to 1, so the next loadMore asks for page
     * 2 again; a failed first-page load leaves offset at 0.
     */
    @Override
    public void errorService(HappyException exception) {
        if (loadingMore && offset > 0) {
            offset--;
        }
        loadingMore = false;
        view.errorService(exception);
    }

    /**
     * Accepts JSON such as {"user_id":15}, giving "15"; text that is not JSON or lacks user_id is
     * used whole as the id.
     */
    @Override
    public void confirmUser(String qrCode) {
        String userId;
        try {
            JSONObject json = new JSONObject(qrCode);
            Object userIdObj = json.get("user_id");
            userId = String.valueOf(userIdObj);
        } catch (JSONException e) {
            userId = qrCode;
        }

        // Flagged as new assistance, so the repository shows the validating message and the result
        // reports an addition.
        invitationRepository.assistInvitation(
                userId,
                story.getEventId(),
                story.getIdEventDate(),
                2,
                true
        );
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void toggleAssistance(Invitation invitation) {
        // The type sent depends on the current state, so the same tap flips it; it is not flagged
        // as new, so no validating message appears.
        int type = invitation.isStateAssistance() ? 0 : 3;

        invitationRepository.assistInvitation(
                invitation.getCoworker().getId(),
                story.getEventId(),
                story.getIdEventDate(),
                type,
                false
        );
    }

    @Override
    public void showServiceError(HappyException exception) {
        view.errorService(exception);
        // Redrawing the adapter rebinds rows and removes the spinner that the failed toggle left
        // showing.
        adapter.setPosition(totalCount);
    }

    @Override
    public Activity getContext() {
        return view.getActivity();
    }

    /**
     * Unlike refreshInvitations, reloads page 0 without clearing the view or showing the loading
     * state.
     */
    @Override
    public void refresh() {
        offset = 0;
        currentQuery = "";
        invitationRepository.loadInvitations(story.getEventId(), story.getIdEventDate(), offset, pageSize, "");
    }

    /**
     * Updates every invitation whose coworker id matches, using the type from the response; name
     * ends as the last match's name, or null when none matches.
     */
    @Override
    public void onAssistanceUpdated(String userId, boolean isNewAssistance, ResponseEventAssistance response) {
        String name = null;

        for (Invitation invitation : (ArrayList<Invitation>) invitations) {
            if (invitation.getCoworker().getId().equals(userId)) {
                name = invitation.getCoworker().getName();
                invitation.changeStateInvitation(response.getResponse().getType());
            }
        }

        adapter.setPosition(totalCount);
        view.showAssistanceResult(isNewAssistance, response.getResponse(), name);
    }

    /**
     * Three popup options in order: show the event QR, read a user card, add an assistance; the
     * bundle each receives is not read.
     */
    @Override
    public ArrayList getOptions() {
        ArrayList options = new ArrayList();
        options.add(new OptionRequest(
                PopupOptionType.OPTION_EVENT_SHOW_QR,
                null,
                (Bundle bundle) -> InvitationListPresenter.this.onShowQr(bundle)
        ));
        options.add(new OptionRequest(
                PopupOptionType.OPTION_EVENT_READ_USER_CARD,
                null,
                (Bundle bundle) -> InvitationListPresenter.this.onReadUserCard(bundle)
        ));
        options.add(new OptionRequest(
                PopupOptionType.OPTION_EVENT_ADD_ASSISTANCE,
                null,
                (Bundle bundle) -> InvitationListPresenter.this.onAddAssistance(bundle)
        ));
        return options;
    }

    private void onShowQr(Bundle bundle) {
        showQr();
    }

    private void onReadUserCard(Bundle bundle) {
        showUserCard();
    }

    private void onAddAssistance(Bundle bundle) {
        showAddAssistance();
    }

    @Override
    public void onInvitationsLoaded(ResponseRenroZo response) {
        // Page 0 replaces the list, which covers refresh and a new search; later pages append.
        if (offset == 0) {
            invitations.clear();
        }

        loadingMore = false;
        invitations.addAll(response.getInvitations());
        totalCount = response.getTotalInvitations();

        updateAdapter();
    }

    /**
     * The first result creates and attaches the adapter; later results only pass the new total,
     * which redraws the rows.
     */
    private void updateAdapter() {
        if (adapter == null) {
            adapter = new InvitationAdapter(invitations, totalCount, this);
            view.setAdapter(adapter);
        } else {
            adapter.setPosition(totalCount);
        }
    }
}
