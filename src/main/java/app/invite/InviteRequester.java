/*
 * Declares the server calls the invite presenter needs. Each result is delivered to the
 * InviteContract given through setView.
 */
package app.invite;

import app.mvp.BasePresenter;
import app.event.EventCreateRequest;

import java.util.ArrayList;

public interface InviteRequester extends BasePresenter {

    void sendInvitation(String coworkerId, int eventId, int eventDateId, int type);

    void createEvent(String groupId, EventCreateRequest eventCreateRequest, boolean suggestGroups, ArrayList selected);

    void fetchAssistants(int eventId, int eventDateId, ArrayList attendees);

    void setView(InviteContract view);

    void fetchCoworkers(int eventId, int eventDateId);

    /**
     * blocking only controls whether a loading message is shown before the request.
     */
    void fetchSearchResults(int eventId, String filter, boolean blocking);
}
