/*
 * Lists the callbacks of the invite presenter. The screen drives arguments, search, clearing,
 * opening the picker and submitting. The requester reports loaded lists, created stories,
 * completion, loading and errors.
 */
package app.invite;

import android.os.Bundle;
import android.text.TextWatcher;
import android.widget.TextView;

import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.customviews.ClearableEditText;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

public interface InviteContract {

    /**
     * This decides between event-creation mode and invite mode, so it has to run before openPicker
     * and submitEvent.
     */
    void onArguments(Bundle bundle);

    void onSearchAction(TextView textView, int actionId);

    TextWatcher createSearchWatcher();

    ClearableEditText.OnClearListener createClearListener();

    void onCoworkersLoaded(ArrayList coworkers);

    void onCoworkersRefreshed(ArrayList coworkers);

    void onStoryCreated(Story story);

    void onRequestDone();

    void finishLoading();

    void inviteCoworker(Coworker item);

    void openPicker();

    void submitEvent(ArrayList selectedIds);

    void retrySearch();

    void startLoading(String message, boolean blocking);

    void errorService(HappyException e);
}
