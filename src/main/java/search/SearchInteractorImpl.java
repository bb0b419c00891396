/*
 * Turns search requests into server calls and hands the answers back to a presenter. Each request
 * first reads the stored login, and with no user nothing is sent. An unfiltered search goes
 * through HashtagRequest and a filtered one through SearchLoader. Both show a searching message
 * first and report back on this object's callbacks, which pass results or errors to the presenter
 * and then end its loading state. setPresenter must run before answers arrive, or they are
 * dropped.
 */
package search;

import android.content.Context;
import android.text.TextUtils;

import app.api.requests.HashtagRequest;
import app.api.requests.SearchLoader;
import app.cache4.DbHelper;

import com.valtevel.brasarex.dto.response.ResponseHashtag;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseSearch;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

public class SearchInteractorImpl implements SearchInteractor, HashtagRequest.HashtagCallback, SearchLoader.SearchCallback {

    private SearchPresenter presenter;
    private final Context context;
    /**
     * Local store read only by searchFiltered, for a value keyed by the user's id that is sent as
     * an extra URL parameter.
     */
    private final DbHelper preferences;

    public SearchInteractorImpl(Context context) {
        this.context = context;
        this.preferences = DbHelper.getInstance(context);
    }

    @Override
    public void onSearchLoaded(ResponseSearch response) {
        // With no presenter the response is dropped; finishLoading runs only after the results
        // have been handed over.
        if(presenter != null) {
            presenter.onSearchResults(response);
            presenter.finishLoading();
        }
    }

    @Override
    public void search(String areaId, int type) {

        ResponseLogin user = getUserData();

        if(user != null) {

            String version = ContextUtils.getAppVersionCode(context);
            String eeaLs = ContextUtils.getAppLanguage(context);
            String sessionId = user.getSessionId();
            // Unlike the filtered search, this URL carries no query and no stored user value.
            String url = UrlBuilder.encodeUrlBraces(sessionId, areaId, type, version, eeaLs);

            if(presenter != null) presenter.setQuery(SessionStore.getText("SEARCHING"));

            HashtagRequest.fetchHashtag(url, true, this);
        }
    }

    @Override
    public void searchFiltered(String query, String areaId, int type) {

        // A null or empty query sends nothing and reaches none of the callbacks.
        if(!TextUtils.isEmpty(query)) {

            ResponseLogin user = getUserData();

            if (user != null) {

                query = encodeHashtags(query);

                String version = ContextUtils.getAppVersionCode(context);
                String eeaLs = ContextUtils.getAppLanguage(context);
                String sessionId = user.getSessionId();
                String scomId = preferences.getStoredValue(user.getId());

                String url = UrlBuilder.buildFilteredSearchUrl (sessionId, areaId, query, scomId, type, version, eeaLs);

                if(presenter != null) presenter.setQuery(SessionStore.getText("SEARCHING"));

                SearchLoader.load(url, this);
            }
        }
    }

    // Runs every "#word" of the text (up to the next space) through CommonUtils.removeAccents.
    private String encodeHashtags(String url) {

        int index = 0;

        // Example: for "hi #día ok" the loop finds '#' at 3 and the space at 7, rewrites "#día",
        // resumes from 7 and finds no further '#'; a hashtag at the very end runs to the string's
        // length.
        while (url.indexOf("#", index) != -1) {

            String hash;

            index = url.indexOf("#", index);
            int nextIndex = url.indexOf(" ", index);

            if (nextIndex == -1) {
                nextIndex = url.length();
            }

            hash = url.substring(index, nextIndex);
            // String.replace rewrites every copy of this hashtag in the text, so a repeated tag is
            // rewritten on its first match.
            url = url.replace(hash, CommonUtils.removeAccents(hash));

            index = nextIndex;
        }

        return url;
    }

    @Override
    public void setPresenter(SearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onHashtagLoaded(ResponseHashtag response) {
        if(presenter != null) {
            presenter.onHashtagResults(response);
            presenter.finishLoading();
        }
    }

    @Override
    public void failureCall(HappyException e) {
        // Errors follow the same path as results: report to the presenter, then end loading, and
        // nothing happens without a presenter.
        if(presenter != null) {
            presenter.errorService(e);
            presenter.finishLoading();
        }
    }

    @Override
    public ResponseLogin getUserData() {
        return ResponseLogin.getInstance(context);
    }
}
