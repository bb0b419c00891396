package favourites;

import com.valtevel.brasarex.dto.response.ResponseLogin;

/**
 * Loads and removes the user's favourites; results go to the presenter set here.
 */
public interface IFavouritesRepository {
    void removeFavourite(String id, int type);

    void setPresenter(IFavouritesPresenter presenter);

    void loadFavourites();

    ResponseLogin getUserData();
}
