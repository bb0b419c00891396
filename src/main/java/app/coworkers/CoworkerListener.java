package app.coworkers;

import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.beans.UserInfo;
import com.valtevel.brasarex.dto.response.ResponseCoworkers;

/**
 * What a coworker list (CoworkerListController) reports: a tapped user or coworker, and each page
 * of coworkers received.
 */
public interface CoworkerListener {
    void onUserSelected(UserInfo selectedUser);

    void onCoworkerClicked(Coworker coworker);

    void onCoworkersReceived(ResponseCoworkers response);
}
