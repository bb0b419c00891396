/*
 * Submission side of the form: sendEvent posts an event request, and progress and results go to
 * the LoadingView given through setView, which is expected to be set before sending.
 */
package eventform;

import app.mvp.BasePresenter;

import app.event.EventCreateRequest;

import java.util.ArrayList;

public interface EventSubmitContract extends BasePresenter {
    void sendEvent(String storyId, EventCreateRequest request, boolean notificationChecked, ArrayList coworkersInvited, int idEventDate);
    void setView(LoadingView view);
}
