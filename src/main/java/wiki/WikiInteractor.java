/*
 * Serves wiki data in two stages. getWiki parses the JSON cached under the session id and returns
 * it at once, or an empty ResponseWiki. It then always starts a WikiRequest fetch, carrying the
 * cached raw string in the request Bundle. onWikiLoaded compares the fresh response with that
 * string and only re-caches and shows the wiki when they differ. With a view attached, both the
 * success and failure callbacks end loading.
 */
package wiki;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import api.WikiRequest;
import app.cache4.CacheKeys;
import app.cache4.DbHelper;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseWiki;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

public class WikiInteractor implements WikiDataSource, WikiRequest.WikiCallback {

    private final Context context;
    private final DbHelper cache;
    private WikiView view;

    public WikiInteractor(Context context) {
        this.context = context;
        this.cache = DbHelper.getInstance(this.context);
    }

    @Override
    public void onWikiLoaded(ResponseWiki wiki, Bundle args, String data) {
        if (this.view != null) {
            // When nothing was cached this is null, so data.equals returns false and a first load
            // is always stored and shown.
            String savedData = args.getString("cache");
            if (!data.equals(savedData)) {
                ResponseLogin userData = getUserData();
                // Uses the same session-id fallback as getWiki, so writes land on the key that
                // getWiki reads.
                String sessionId = "";
                if (userData != null) {
                    sessionId = userData.getSessionId();
                }
                this.cache.putValue(CacheKeys.ywikiKey(sessionId), data);
                this.view.showWiki(wiki);
            }
            this.view.finishLoading();
        }
    }

    @Override
    public ResponseWiki getWiki(int clienId) {
        ResponseLogin userData = getUserData();

        String sessionId = "";
        // The argument is used only without a logged-in user. With one, the company id replaces
        // it, so getWiki(7) for a stored user ignores the 7.
        String clientId = clienId != -1 ? String.valueOf(clienId) : "";
        if (userData != null) {
            sessionId = userData.getSessionId();
            clientId = userData.getCompany().getId();
        }

        ResponseWiki responseWiki = new ResponseWiki();
        String response = this.cache.getValue(CacheKeys.ywikiKey(sessionId));
        // An unparsable cache entry leaves the empty ResponseWiki created above.
        if (!TextUtils.isEmpty(response)) {
            try {
                responseWiki = JsonResponseParser.parseWiki(response);
            } catch (HappyException exception) {
                // Do nothing
            }
        } else {
            // The loading message appears only when nothing cached could be shown.
            if (this.view != null) {
                this.view.showMessage(SessionStore.getText("LOADING"));
            }
        }

        String URL = UrlBuilder.wikiUrl(sessionId, clientId, ContextUtils.getAppVersionCode(this.context), ContextUtils.getAppLanguage(this.context));
        Bundle bundle = new Bundle();
        // The raw cached string travels with the request so onWikiLoaded can skip an unchanged
        // response.
        bundle.putString("cache", response);
        WikiRequest.fetch(URL, bundle, this);

        // Returned before the network replies, and newer data arrives later through showWiki.
        return responseWiki;
    }

    @Override
    public void setView(WikiView view) {
        this.view = view;
    }

    public ResponseLogin getUserData() {
        return ResponseLogin.getInstance(this.context);
    }

    @Override
    public void failureCall(HappyException exception) {
        if (this.view != null) {
            this.view.errorService(exception);
            this.view.finishLoading();
        }
    }
}
