package addmembers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseView;

import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

/**
 * The member picker of a new or existing group: the coworker search list, the chosen members and
 * the continue button.
 */
public interface CreateGroupAddMembersView extends BaseView {
    void showDefaultState();

    void setupRecyclerView();

    void setupSearch();

    void setupMembersListener();

    RecyclerView getRecyclerView();

    /** The view shown in place of the list when the search finds nobody. */
    View getContainerView();

    void addCoworker(Coworker coworker);

    ArrayList getMembers();

    void showContinueButton();

    void clearSelection();

    void showPublicGroupWarning();

    void showLoading(String message);

    void errorService(HappyException e);

    void openCreateGroupDetail();

    void returnMembers();
}
