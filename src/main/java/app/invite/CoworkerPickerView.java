/*
 * Defines the screen operations the invite presenter drives. It covers title, messages and loading
 * spinner, showing selected or blocked coworkers, the list adapter and empty state, and the
 * action's visibility. It also exposes the RecyclerView and search view that the list controller
 * and adapter attach to.
 */
package app.invite;

import app.base.BaseView;
import app.coworkers.CoworkerAdapter;
import listeners.ChangeStatusListener;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.customviews.TextViewCF;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

public interface CoworkerPickerView extends BaseView {
    void setTitle(String title);

    void showCoworker(Coworker item);

    void showCoworkerBlocked(Coworker item);

    void showNoneSelected();

    void setAdapter(CoworkerAdapter adapter);

    RecyclerView getRecyclerView();

    /**
     * The presenter sends this list, rather than its own id list, when creating an event or
     * reloading attendees.
     */
    ArrayList getSelectedCoworkers();

    void hideSpinner();

    void showLoading(String message);

    void showStory(Story story);

    void showMessage(String message);

    void setActionVisible(boolean visible);

    void setEmptyVisible(boolean visible);

    void errorService(HappyException e);

    void showSelectionHint(ChangeStatusListener listener, String text);

    TextViewCF getSearchView();
}
