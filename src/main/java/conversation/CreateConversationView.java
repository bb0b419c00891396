package conversation;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseView;

import com.valtevel.brasarex.beans.Coworker;

/**
 * The coworker picker that starts a conversation: a searchable coworker list; the chosen one is
 * handed back to the caller.
 */
public interface CreateConversationView extends BaseView {
    void setupRecyclerView();

    void setupSearch(String search);

    /** Hides the chosen-members strip and the continue button: one coworker is picked by a tap. */
    void hideResults();

    RecyclerView getRecyclerView();

    /** The view shown in place of the list when the search finds nobody. */
    View getContainerView();

    void showLoading(String message);

    void returnCoworker(Coworker coworker);
}
