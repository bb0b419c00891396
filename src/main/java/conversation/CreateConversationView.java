package conversation;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseView;

import com.valtevel.brasarex.beans.Coworker;

/**
 * The screen that picks the coworker to start a conversation with: the coworker search and its
 * list; the picked coworker goes back to the caller.
 */
public interface CreateConversationView extends BaseView {
    void setupRecyclerView();

    void setupSearch(String search);

    /** The member row and continue button of the shared layout stay hidden: one coworker is picked. */
    void hideResults();

    RecyclerView getRecyclerView();

    /** The view shown in place of the list when the search finds nobody. */
    View getContainerView();

    void showLoading(String message);

    void returnCoworker(Coworker coworker);
}
