package invitations;

import android.app.Activity;

import com.valtevel.brasarex.beans.Coworker;

/**
 * What the invitations list tells its presenter: the next page is wanted, or a guest was tapped.
 */
public interface PagingListener {
    void loadNextPage();

    void onCoworkerClicked(Coworker coworker);

    Activity getContext();
}
