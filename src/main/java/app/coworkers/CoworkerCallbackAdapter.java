/*
 * Empty defaults for the user-selected and coworkers-received callbacks of CoworkerListener, so
 * subclasses override only what they need.
 */
package app.coworkers;

import com.valtevel.brasarex.beans.UserInfo;
import com.valtevel.brasarex.dto.response.ResponseCoworkers;

public abstract class CoworkerCallbackAdapter implements CoworkerListener {
    @Override public void onUserSelected(UserInfo selectedUser) {}
    @Override public void onCoworkersReceived(ResponseCoworkers response) {}
}
