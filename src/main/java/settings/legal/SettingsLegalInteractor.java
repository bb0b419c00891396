/*
 * Loads the current user's legal history in two stages. First, loadLegal parses the copy cached
 * under the user's id and returns it synchronously. It then starts a ListRequest fetch whose
 * result comes back through onListLoaded or failureCall on this object. On success the list goes
 * to the view and the raw response replaces the cache entry, so the next load can show it at once.
 * setView must be called before loadLegal for the loading indicator and the callbacks to reach
 * anyone.
 */
package settings.legal;

import android.content.Context;

import app.mvp.BasePresenter;
import app.cache4.CacheKeys;
import app.cache4.DbHelper;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.Logger;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import app.api.requests.ListRequest;

import java.util.ArrayList;

public class SettingsLegalInteractor implements BasePresenter, ListRequest.ListCallback {

    private final Context context;
    private final DbHelper cache;
    private LegalView view;

    public SettingsLegalInteractor(Context context) {
        this.context = context;
        this.cache = DbHelper.getInstance(context);
    }

    /**
     * Returns the cached list, or an empty list when no user is stored or the cache cannot be
     * parsed. Without a user no request is sent at all.
     */
    public ArrayList loadLegal(boolean isLoaded) {
        ArrayList legalList = new ArrayList<>();
        ResponseLogin userData = getUserData();
        if (userData != null) {
            String saved = cache.getValue(CacheKeys.userLegalTextKey(userData.getId()));
            try {
                // If parsing throws, legalList keeps the empty list created above.
                legalList = JsonResponseParser.parseLegalHistory(saved);
            } catch (HappyException ex) {
                Logger.error("SettingsLegalInteractor", "json parse", ex);
            }

            String URL = UrlBuilder.legalUrl(userData.getSessionId(), ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            // The indicator is shown only when the caller says nothing is displayed yet, so a
            // refresh over cached content stays silent.
            if (!isLoaded && view != null) {
                view.startLoading(SessionStore.getText("LOADING"), false);
            }
            ListRequest.fetchList(URL, this);
        }
        return legalList;
    }

    public void setView(LegalView view) {
        this.view = view;
    }

    @Override
    public ResponseLogin getUserData() {
        return ResponseLogin.getInstance(context);
    }

    @Override
    public void failureCall(HappyException exception) {
        if (view != null) {
            view.errorService(exception);
            view.finishLoading();
        }
    }

    @Override
    public void onListLoaded(ArrayList list, String response) {
        // With no view attached, the response is neither shown nor cached.
        if (view != null) {
            view.showItems(list);
            ResponseLogin userData = getUserData();
            if (userData != null) {
                // Stores the unparsed response so the next loadLegal call can parse it straight
                // from the cache.
                cache.putValue(CacheKeys.userLegalTextKey(userData.getId()), response);
            }
            view.finishLoading();
        }
    }
}
