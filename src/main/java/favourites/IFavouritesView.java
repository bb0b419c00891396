/*
 * Declares what the favourites presenter may ask of its screen: loading and error feedback,
 * confirm dialogs, the list's adapter and setup, the empty view, the search box, and opening a
 * post or event, a document, a group wall or a survey.
 */
package favourites;

import android.content.Context;
import android.content.DialogInterface;

import com.valtevel.brasarex.ui.favourites.FavouritesActivity;
import com.valtevel.brasarex.utils.exceptions.HappyException;

/**
 * The favourites screen as its presenter drives it (FavouritesActivity).
 */
public interface IFavouritesView {
    void showLoading(String message);

    void finishLoading();

    void showConfirmDialog(String title, String message, DialogInterface.OnClickListener listener);

    void setAdapter(FavouritesAdapter adapter);

    /**
     * Gives the concrete FavouritesActivity, where getContext gives only a Context.
     */
    FavouritesActivity getActivity();

    Context getContext();

    void errorService(HappyException exception);

    void openPost(String identifier, boolean isEvent);

    void openDocument(String identifier, String categoryIdentifier);

    void openGroupWall(String identifier, String clientId);

    void openSurvey(String identifier);

    void showEmptyView();

    void hideEmptyView();

    void expandGroups(int count);

    void setupList();

    void setupSearch();
}
