/*
 * Fetches and removes favourites through network requests built from the stored login session, app
 * language and device id. It reports back to the presenter given through setPresenter. Each
 * request shows a loading message first, and the callbacks close it while passing data, a reload
 * trigger or the error to the presenter. When no login data is stored, neither request is sent and
 * nothing is reported.
 */
package com.valtevel.brasarex.ui.favourites;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.dto.response.ResponseFavourites;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.api.requests.RemoveFavouriteRequest;
import requests.FavouritesRequest;

import app.cache4.DbHelper;

import favourites.IFavouritesPresenter;
import favourites.IFavouritesRepository;

class FavouritesRepository implements IFavouritesRepository, FavouritesRequest.Callback, RemoveFavouriteRequest.DtoCallback {

    private final Context context;
    private final DbHelper session;
    /**
     * The presenter to notify; it is null until setPresenter, and every use checks it first.
     */
    private IFavouritesPresenter view;

    public FavouritesRepository(Context context) {
        this.context = context;
        session = DbHelper.getInstance(this.context);
    }

    @Override
    public void removeFavourite(String id, int type) {
        ResponseLogin user = getUserData();
        if(user != null) {
            String url = UrlBuilder.getRemoveFavouriteUrl(
                user.getSessionId(),
                id,
                type,
                ContextUtils.getAppLanguage(context),
                ContextUtils.getDeviceId(context)
            );

            if(view != null) {
                view.showLoading(SessionStore.getText("DELETING"));
            }

            RemoveFavouriteRequest.getDto(url, null, this);
        }
    }

    /**
     * The dto is not read; success only tells the presenter to reload, then ends the loading
     * state.
     */
    @Override
    public void onDto(BaseDto dto, Bundle bundle) {
        if(view != null) {
            view.onFavouriteRemoved();
            view.finishLoading();
        }
    }

    @Override
    public void setPresenter(IFavouritesPresenter view) {
        this.view = view;
    }

    @Override
    public void loadFavourites() {
        ResponseLogin user = getUserData();
        if(user != null) {
            String url = UrlBuilder.getFavouritesUrl(user.getSessionId(),
                ContextUtils.getAppLanguage(context),
                ContextUtils.getDeviceId(context)
            );

            if(view != null) {
                view.showLoading(SessionStore.getText("LOADING"));
            }

            FavouritesRequest.load(url, this);
        }
    }

    /**
     * Ends the loading state before reporting the error to the presenter.
     */
    @Override
    public void failureCall(HappyException ex) {
        if(view != null) {
            view.finishLoading();
            view.errorService(ex);
        }
    }

    /**
     * Read from stored login data on each call; null means there is no session, which makes both
     * requests and the group wall open a no-op.
     */
    @Override
    public ResponseLogin getUserData() {
        return ResponseLogin.getInstance(context);
    }

    @Override
    public void onFavouritesReceived(ResponseFavourites response) {
        if(view != null) {
            view.onFavouritesLoaded(response.getFavourites());
            view.finishLoading();
        }
    }
}
