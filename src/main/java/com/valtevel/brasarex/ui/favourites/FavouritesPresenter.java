/*
 * Mediates between the favourites screen and its repository. It keeps the last loaded favourites
 * and search text and rebuilds a FavouritesGrouping from them whenever either changes. That
 * grouping goes into a single adapter created on first use. Taps are mapped by favourite type to
 * navigation calls on the view. A removal goes through a confirmation dialog, then the repository,
 * and on success triggers a fresh load.
 */
package com.valtevel.brasarex.ui.favourites;

import android.content.DialogInterface;

import com.valtevel.brasarex.beans.Favourite;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

import favourites.FavouritesAdapter;
import favourites.FavouritesGrouping;
import favourites.IFavouritesPresenter;
import favourites.IFavouritesRepository;
import favourites.IFavouritesView;

class FavouritesPresenter implements IFavouritesPresenter {

    private final IFavouritesRepository repository;
    private final IFavouritesView view;
    /**
     * Null until the first load finishes; updateList does nothing before then, so a filter typed
     * earlier is only stored.
     */
    private ArrayList favourites;
    private String searchText;
    private FavouritesAdapter adapter;

    public FavouritesPresenter(IFavouritesView view) {
        this.view = view;
        repository = new FavouritesRepository(view.getContext());
        repository.setPresenter(this);
    }

    @Override
    public void start() {
        view.setupSearch();
        view.setupList();
        repository.loadFavourites();
    }

    @Override
    public void showLoading(String message) {
        view.showLoading(message);
    }

    @Override
    public void filter(String searchText) {
        this.searchText = searchText;

        updateList();
    }

    /**
     * The type picks the target. Types 0 and 1 open a post by destination id, with 1 marked as an
     * event; 2 and 3 open the parent post the same way; 4 opens a survey; 5 opens a document in
     * its category; 6 opens the parent group wall with the user's company id. Other types do
     * nothing.
     */
    @Override
    public void onFavouriteClick(int groupPosition, int childPosition) {
        Favourite favourite = (Favourite)adapter.getChild(groupPosition, childPosition);

        if (favourite.getType() == 0) {
            view.openPost(favourite.getDestinationId(), false);
        }

        else if (favourite.getType() == 1) {
            view.openPost(favourite.getDestinationId(), true);
        }

        else if (favourite.getType() == 2) {
            view.openPost(favourite.getParentId(), false);
        }

        else if (favourite.getType() == 3) {
            view.openPost(favourite.getParentId(), true);
        }

        else if (favourite.getType() == 4) {
            view.openSurvey(favourite.getDestinationId());
        }

        else if (favourite.getType() == 5) {
            view.openDocument(favourite.getDestinationId(), favourite.getCategoryId());
        }

        else if (favourite.getType() == 6 ) {
            // Without stored login data the group wall is not opened.
            ResponseLogin user = repository.getUserData();
            if(user != null) {
                view.openGroupWall(favourite.getParentId(), user.getCompany().getId());
            }
        }
    }

    @Override
    public void errorService(HappyException ex) {
        view.errorService(ex);
    }

    @Override
    public void onFavouriteMenuClick(int groupPosition, int childPosition, int index) {
        final Favourite favourite = (Favourite)adapter.getChild(groupPosition, childPosition);

        view.showConfirmDialog(SessionStore.getText("REMOVE_FAVOURITES"), SessionStore.getText("MSG_CONFIRM_REMOVE_FAVOURITE"), (dialog, which) -> onConfirmDelete(favourite, dialog, which));
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void onFavouritesLoaded(ArrayList favourites) {
        this.favourites = favourites;
        updateList();
    }

    /**
     * After a removal the whole list is fetched again rather than edited in place.
     */
    @Override
    public void onFavouriteRemoved() {
        repository.loadFavourites();
    }

    private void onConfirmDelete(Favourite favourite, DialogInterface dialog, int which) {
        deleteFavourite(favourite);
    }

    private void updateList() {
        if (favourites == null) {
            return;
        }

        FavouritesGrouping groupingUtil = new FavouritesGrouping(favourites, searchText);

        // The empty view depends on the full loaded list, not on the search result.
        if (favourites.isEmpty()) {
            view.showEmptyView();
        }
        else {
            view.hideEmptyView();

            // If the adapter exists just load the new data for the favourites.
            if (adapter == null) {
                adapter = new FavouritesAdapter(view.getActivity(), groupingUtil);

                view.setAdapter(adapter);
            }
            else {
                adapter.updateData(groupingUtil);
            }
        }

        // Always expand the lists
        view.expandGroups(groupingUtil.getGroupCount());
    }

    /**
     * The repository request is built from the favourite's destination id and type.
     */
    private void deleteFavourite(Favourite favourite) {
        repository.removeFavourite(favourite.getDestinationId(), favourite.getType());
    }
}
