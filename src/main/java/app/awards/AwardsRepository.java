/*
 * Fetches awards for a profile over the network and relays results to the presenter registered
 * through setPresenter. requestAwards builds the URL from the stored session, app version and
 * language, shows a loading message and passes itself to AwardsService as callback. onAwardsLoaded
 * or failureCall then ends loading and hands on the data or the error. It also reads login data
 * and removes profile entries from the local cache store.
 */
package app.awards;

import android.content.Context;

import app.cache4.CacheKeys;
import app.cache4.DbHelper;

import awards.service.AwardsService;

import com.valtevel.brasarex.dto.response.ResponseAwards;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.Localizer;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

public class AwardsRepository implements AwardsDataSource, AwardsService.AwardsCallback {

    private DbHelper store;
    private Context context;
    /**
     * Set by setPresenter; each callback checks it for null, so results arriving before
     * registration are dropped.
     */
    AwardsView view;

    public AwardsRepository(Context context) {
        this.context = context;
        this.store = DbHelper.getInstance(context);
    }

    @Override
    public void requestAwards(String profileId, String identifier) {
        ResponseLogin responseLogin = getUserData();
        // Without login data no request is sent and no callback follows, so loading is never ended
        // from here.
        if (responseLogin != null) {
            String url = UrlBuilder.awardsUrl(responseLogin.getSessionId(),
                    profileId,
                    identifier,
                    ContextUtils.getAppVersionCode(context),
                    ContextUtils.getAppLanguage(context));
            if (view != null) {
                view.showMessage(Localizer.getString("LOADING"));
            }
            AwardsService.loadAwards(url, this);
        }
    }

    @Override
    public void saveResponse(String profile_id) {
        String cacheKey = CacheKeys.profileKey(profile_id);
        store.deleteKey(cacheKey);
    }

    @Override
    public void setPresenter(AwardsPresenter presenter) {
        this.view = presenter;
    }


    @Override
    public void failureCall(HappyException exception) {
        if (view != null) {
            view.errorService(exception);
            view.finishLoading();
        }
    }

    @Override
    public ResponseLogin getUserData() {
        return ResponseLogin.getInstance(this.context);
    }

    @Override
    public void onAwardsLoaded(ResponseAwards responseAwards, String profileId) {
        if (view != null) {
            // Loading ends before the awards are shown; the profileId argument is not used.
            view.finishLoading();
            view.showAwards(responseAwards);
        }
    }
}
