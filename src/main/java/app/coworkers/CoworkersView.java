/*
 * Screen operations AreaCoworkersFragment implements: dialogs, the FAB menu and messages, the list
 * and anchor views, starting intents, and opening invite, profile and group screens.
 */
package app.coworkers;

import com.melnenix.library.fabmenu.model.ActionItem;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.mvp.BaseView;

import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;
import java.util.List;

public interface CoworkersView extends BaseView {
    void resetButton();

    void bindSelectedMember(ActionItem item);

    void onSearchChanged(String message);

    View getAnchorView();

    void showCoworkerOptions(Coworker follow, List options);

    void launchIntent(Intent intent);

    /**
     * AreaCoworkersFragment implements this by showing or hiding its compare button.
     */
    void setProgressVisible(boolean visible);

    RecyclerView getRecyclerView();

    void openInviteUser();

    void errorService(HappyException exception);

    void openProfile(Coworker coworker);

    void showFabMenu(ArrayList action);

    void openCreateGroup();
}
