/*
 * Implements the model on top of a DbHelper cache and AwardsVoteService. sendVote builds the vote
 * URL from the logged-in user's session, puts the presenter into its loading state, then calls the
 * service with itself as the callback. onVoted or failureCall ends that loading state. Voted ids
 * are kept as one comma-joined string under a key derived from the user id.
 */
package awards;

import android.content.Context;

import app.cache4.CacheKeys;
import app.cache4.DbHelper;

import awards.service.AwardsVoteService;

import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;
import java.util.Arrays;

public class AwardsModelImpl implements AwardsModel, AwardsVoteService.VoteCallback {

    private final DbHelper storage;
    private AwardsPresenter presenter;
    private Context context;

    public AwardsModelImpl(Context context) {
        this.context = context;
        this.storage = DbHelper.getInstance(context);
    }

    /**
     * Loading is hidden before onVotesSent asks for the voted dialog.
     */
    @Override
    public void onVoted(String response) {
        if (presenter != null) {
            presenter.finishLoading();
            presenter.onVotesSent();
        }
    }

    @Override
    public void sendVote(String awardId) {
        // Without stored user data, no request is sent and no loading is shown.
        ResponseLogin userData = getUserData();

        if (userData != null) {
            String appVersion = ContextUtils.getAppVersionCode(context);
            String language = ContextUtils.getAppLanguage(context);
            String url = UrlBuilder.getVoteAwardUrl(userData.getSessionId(), awardId, appVersion, language);

            if (presenter != null) {
                presenter.startLoading(SessionStore.getText("LOADING"), false);
            }

            AwardsVoteService.vote(url, awardId, this);
        }
    }

    @Override
    public void saveVotedAwards(String votedIds) {
        ResponseLogin userData = getUserData();

        if (userData != null) {
            storage.putValue(CacheKeys.awardsKey(userData.getId()), votedIds);
        }
    }

    @Override
    public ArrayList getVotedAwards(String userId) {
        String votedIds = storage.getValue(CacheKeys.awardsKey(userId));

        // A missing entry gives an empty list. Otherwise the string is split on commas, and the
        // fixed-size Arrays.asList view is copied into an ArrayList so callers can change it.
        if (votedIds != null) {
            String[] ids = votedIds.split(",");
            return new ArrayList<>(Arrays.asList(ids));
        }

        return new ArrayList();
    }

    @Override
    public void setPresenter(AwardsPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The error is reported before loading ends, the reverse of the success order.
     */
    @Override
    public void failureCall(HappyException e) {
        if (presenter != null) {
            presenter.errorService(e);
            presenter.finishLoading();
        }
    }

    @Override
    public ResponseLogin getUserData() {
        return ResponseLogin.getInstance(context);
    }
}
