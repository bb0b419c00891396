/*
 * The contract the presenter drives: it gives context and activity, takes the adapter, shows
 * loading and service errors, and opens a coworker's profile.
 */
package invitations;

import android.app.Activity;
import android.content.Context;

import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.utils.exceptions.HappyException;

/**
 * The screen listing who was invited to an event date.
 */
public interface InvitationsView {
    Context getContext();

    Activity getActivity();

    void setAdapter(InvitationsListAdapter adapter);

    void showLoading(String message);

    void finishLoading();

    void errorService(HappyException exception);

    void openProfile(Coworker coworker);

    void onCoworkerSelected(Coworker coworker);
}
