/*
 * Declares what the favourites presenter answers: start, search filtering, item and item-menu taps
 * from the screen, and loading, error, load and removal results.
 */
package favourites;

import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

/**
 * The favourites presenter: the screen's actions and the repository's results.
 */
public interface IFavouritesPresenter {
    void start();

    void showLoading(String message);

    void filter(String searchText);

    void onFavouriteClick(int groupPosition, int childPosition);

    void errorService(HappyException ex);

    void onFavouriteMenuClick(int groupPosition, int childPosition, int index);

    void finishLoading();

    /**
     * Takes the same raw ArrayList that FavouritesGrouping accepts.
     */
    void onFavouritesLoaded(ArrayList favourites);

    void onFavouriteRemoved();
}
