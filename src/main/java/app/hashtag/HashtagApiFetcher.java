/*
 * Turns a text query into a hashtag-suggestion request and relays the outcome to the registered
 * HashtagSuggestions listener. fetch reads the session user, picks the query or the user's cached
 * hashtag value, builds the URL and starts the request with this object as the callback.
 * onHashtagLoaded or failureCall then forwards the list or null. setListener must run before any
 * response arrives, because both callbacks call the listener directly.
 */
package app.hashtag;

import android.content.Context;
import android.text.TextUtils;

import app.api.requests.HashtagRequest;
import app.cache4.CacheKeys;
import app.cache4.DbHelper;

import com.valtevel.brasarex.dto.response.ResponseHashtag;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

/**
 * Loads hashtag suggestions from the API and passes them to a single HashtagSuggestions listener.
 * A failure passes a null list, so the listener may fetch again.
 */
public class HashtagApiFetcher implements HashtagFetcher, HashtagRequest.HashtagCallback {

    private final Context context;
    private final DbHelper cache;
    private HashtagSuggestions listener;


    public HashtagApiFetcher(Context context) {
        this.context = context;
        this.cache = DbHelper.getInstance(context);
    }


    @Override
    public void fetch(String query) {
        ResponseLogin sessionUser = getSessionUser();
        // Without a session user no request is sent and no callback ever reaches the listener.
        if (sessionUser != null) {
            // Usar query si está presente, sino recuperar del cache
            String queryToUse = TextUtils.isEmpty(query) ? cache.getValue(CacheKeys.userHashtagKey(sessionUser.getId())) : query;

            String url = UrlBuilder.hashtagsUrl(
                    sessionUser.getSessionId(),
                    queryToUse,
                    0,
                    ContextUtils.getAppVersionCode(context),
                    ContextUtils.getAppLanguage(context)
            );

            // Passing this as the callback routes the result back through onHashtagLoaded or
            // failureCall below.
            HashtagRequest.fetchHashtag(url, true, this);
        }
    }


    @Override
    public void setListener(HashtagSuggestions listener) {
        this.listener = listener;
    }


    public ResponseLogin getSessionUser() {
        return ResponseLogin.getInstance(context);
    }


    @Override
    public void onHashtagLoaded(ResponseHashtag response) {
        // The raw list is forwarded untouched; the presenter casts each element to Hashtag itself.
        ArrayList hashtags = response.getHashtags();
        listener.setHashtags(hashtags);
    }


    @Override
    public void failureCall(HappyException e) {
        // The presenter re-enables fetching on null but keeps whatever adapter it installed
        // earlier.
        listener.setHashtags(null);
    }



}
