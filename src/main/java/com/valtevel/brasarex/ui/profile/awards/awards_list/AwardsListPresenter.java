/*
 * Loads a user's award categories for an attached AwardsCategoriesView and caches the raw response
 * per user. onTokenReceived builds the request URL from the stored session, shows loading only
 * when nothing is cached for that user, and starts the request with the user id in extras. The
 * callback passes the parsed response to the view and stores the JSON under a key built from that
 * same user id, so reads and writes use matching keys.
 */
package com.valtevel.brasarex.ui.profile.awards.awards_list;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.brasarex.dto.response.ResponseAwardsCategories;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;

import app.cache4.CacheKeys;
import app.cache4.DbHelper;
import app.mvp.contracts.AwardsCategoriesView;
import app.mvp.contracts.LoginView;

import awards.service.AwardsCategoriesService;

class AwardsListPresenter implements LoginView, AwardsCategoriesService.CategoriesCallback
{
    private AwardsCategoriesView view;

    private final Context context;
    private final DbHelper coinStore;

    public AwardsListPresenter(Context context)
    {
        this.context = context;
        this.coinStore = DbHelper.getInstance(context);
    }

    @Override
    public void onTokenReceived(String userId)
    {
        ResponseLogin user = getUserData();
        // Without a stored login, nothing is requested and the view gets no callback.
        if( user != null )
        {
            String url = UrlBuilder.buildAwardCategoriesUrl(user.getSessionId(), userId, ContextUtils.getAppVersionCode(context),
                    ContextUtils.getAppLanguage(context));

            // The cached value is only checked for emptiness, to decide whether to show loading.
            String cachedList = coinStore.getValue(CacheKeys.awardsCategoriesKey(userId));

            if( view != null && TextUtils.isEmpty(cachedList) )
            {
                view.startLoading( SessionStore.getText( "LOADING" ), false );
            }

            Bundle extras = new Bundle();
            // The user id travels with the request so onCategoriesLoaded can rebuild the same
            // cache key.
            extras.putString("user_id", userId);


            AwardsCategoriesService.loadCategories(url, extras, this);
        }
    }

    @Override
    public void attachView(AwardsCategoriesView view)
    {
        this.view = view;
    }

    @Override
    public void failureCall(HappyException e)
    {
        if( this.view != null )
        {
            this.view.errorService( e );
            this.view.finishLoading();
        }
    }

    @Override
    public ResponseLogin getUserData()
    {
        return ResponseLogin.getInstance( context );
    }

    @Override
    public void onCategoriesLoaded(ResponseAwardsCategories response, Bundle extras, String requestJson) {

        // With no view attached, the response is dropped and nothing is cached.
        if( this.view != null )
        {
            this.view.showCategories( response );

            coinStore.putValue(CacheKeys.awardsCategoriesKey(extras.getString("user_id")), requestJson);

            this.view.finishLoading();
        }
    }
}
