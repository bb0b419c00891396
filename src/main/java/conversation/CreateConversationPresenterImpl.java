/*
 * Sets up the picker's list and search field and, when a logged-in user exists, builds a
 * CoworkerListController that loads coworkers and filters them. Search text is forwarded to that
 * controller. Searches do nothing until start has built it.
 */
package conversation;

import android.os.Bundle;

import app.coworkers.CoworkerListController;
import app.coworkers.CoworkerListener;

import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.beans.UserInfo;
import com.valtevel.brasarex.dto.response.ResponseCoworkers;
import com.valtevel.brasarex.dto.response.ResponseLogin;

/**
 * Searches the company's coworkers into the picker's list; the tapped coworker goes back to the
 * caller, who opens the conversation with them.
 */
public class CreateConversationPresenterImpl implements CreateConversationPresenter, CoworkerListener {
    private final CreateConversationView view;
    private CoworkerListController coworkerList;
    /**
     * Empty by default, so start still has a search text when the extras carry no "search".
     */
    private String search = "";

    public CreateConversationPresenterImpl(CreateConversationView view) {
        this.view = view;
    }

    @Override
    public void readExtras(Bundle extras) {
        if (extras != null && extras.getString("search") != null) {
            search = extras.getString("search");
        }
    }

    @Override
    public void start() {
        view.setupRecyclerView();
        view.setupSearch(search);
        view.hideResults();
        ResponseLogin user = ResponseLogin.getInstance(view.getContext());
        // With no logged-in user no controller is built, and every later search is ignored.
        if (user != null) {
            coworkerList = new CoworkerListController(view.getActivity(), view.getRecyclerView(), user, 3, search);
            // This presenter is passed as the listener, which is how a tapped coworker reaches
            // onCoworkerClicked.
            coworkerList.initCoworkers(view.getContainerView(), this, "", false, "conversation", false);
        }
    }

    @Override
    public void search(String text, boolean submit) {
        if (coworkerList != null) {
            coworkerList.searchCoworkers(text, submit);
        }
    }

    @Override
    public void onCoworkerClicked(Coworker coworker) {
        view.returnCoworker(coworker);
    }

    /**
     * Left empty: this picker acts only on coworker clicks.
     */
    @Override
    public void onUserSelected(UserInfo selectedUser) {
    }

    @Override
    public void onCoworkersReceived(ResponseCoworkers response) {
    }
}
