/*
 * Sends the skill requests for the skills presenter and handles their callbacks. Each request
 * reads ResponseLogin first and returns without doing anything if it is null. Otherwise it builds
 * a URL through UrlBuilder from the session id, app version code and app language. Adding goes
 * through ProfileRequest and deleting through ProfileLoader; both show the presenter's loading
 * state first and come back in addSkillSuccess or removeSkillSuccess. Those callbacks close the
 * loading state, then reload the profile, or report an UnknownException when the response is null.
 * The skills fetch stores the raw response in DbHelper and does not notify the presenter.
 * setPresenter must be called before add or delete, because both call mPresenter.
 */
package com.valtevel.brasarex.ui.profile.detail_option.detail_skills_competences;

import android.content.Context;

import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseProfile;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.exceptions.UnknownException;

import app.api.requests.ProfileLoader;
import app.api.requests.ProfileRequest;
import app.api.requests.SkillsCall;

import app.cache4.CacheKeys;
import app.cache4.DbHelper;

public class ProfileOptionSkillsInteractor
        implements
            IProfileOptionSkillsInteractor,
            ProfileRequest.ProfileCallback,
            ProfileLoader.ProfileCallback,
            SkillsCall.SkillsCallback {

    private final Context mContext;
    /**
     * Obtained from DbHelper.getInstance and returned unchanged by getDataBase.
     */
    private final DbHelper mDb;

    private IProfileOptionSkillsPresenter mPresenter;

    public ProfileOptionSkillsInteractor(Context context) {
        mContext = context;
        mDb = DbHelper.getInstance(mContext);
    }

    @Override
    public void setPresenter(IProfileOptionSkillsPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public ResponseLogin getUserData() {
        return ResponseLogin.getInstance(mContext);
    }

    @Override
    public DbHelper getDataBase() {
        return mDb;
    }

    /**
     * No loading indicator is shown for this request; its result arrives in skillsSuccess.
     */
    @Override
    public void requestSkills() {
        ResponseLogin userData = getUserData();
        if (userData == null) {
            return;
        }

        String url = UrlBuilder.buildSkillsUrl(
                userData.getSessionId(),
                ContextUtils.getAppVersionCode(mContext),
                ContextUtils.getAppLanguage(mContext));

        SkillsCall.fetch(url, this);
    }

    @Override
    public void sendAddSkill(String id,
                             String name,
                             String description,
                             int typeSkill,
                             String msgLoading) {
        ResponseLogin userData = getUserData();

        if (userData == null) {
            return;
        }

        String url = UrlBuilder.buildAddSkillUrl(
                userData.getSessionId(),
                id,
                name,
                description,
                ContextUtils.getAppVersionCode(mContext),
                ContextUtils.getAppLanguage(mContext),
                typeSkill);

        // Loading starts before the request is sent; only the success or failure callback closes
        // it.
        mPresenter.startLoading(msgLoading, false);
        ProfileRequest.request(url, this);
    }

    @Override
    public void sendDeleteSkill(String skillId, String status, int type) {
        ResponseLogin userData = getUserData();

        if (userData == null) {
            return;
        }

        String url = UrlBuilder.buildDeleteSkillUrl(
                userData.getSessionId(),
                skillId,
                status,
                ContextUtils.getAppVersionCode(mContext),
                ContextUtils.getAppLanguage(mContext),
                type);

        // The loading message is fixed to the "REMOVING" text rather than passed in by the caller.
        mPresenter.startLoading(SessionStore.getText("REMOVING"), false);
        ProfileLoader.load(url, this);
    }

    /**
     * Receives the ProfileRequest result from sendAddSkill.
     */
    @Override
    public void addSkillSuccess(ResponseProfile response) {
        mPresenter.finishLoading();

        if (response != null) {
            mPresenter.reloadProfile(response);
        } else {
            UnknownException ex = new UnknownException();
            mPresenter.errorService(ex);
        }
    }

    @Override
    public void skillsSuccess(String response) {
        ResponseLogin userData = getUserData();

        if (userData != null) {
            // The cache key combines the company id and the user id, so each user's skills are
            // stored separately. Nothing is stored if the user data is missing when the response
            // arrives.
            String key = CacheKeys.skillsKey(userData.getCompany().getId(), userData.getId());
            mDb.putValue(key, response);
        }
    }

    /**
     * Shared failure callback for all three request types: it closes the loading state, then
     * passes the exception to the presenter.
     */
    @Override
    public void failureCall(HappyException ex) {
        mPresenter.finishLoading();
        if (mPresenter != null) {
            mPresenter.errorService(ex);
        }
    }

    /**
     * Receives the ProfileLoader result from sendDeleteSkill and handles it the same way as
     * addSkillSuccess.
     */
    @Override
    public void removeSkillSuccess(ResponseProfile profile) {
        mPresenter.finishLoading();

        if (profile != null) {
            mPresenter.reloadProfile(profile);
        } else {
            UnknownException ex = new UnknownException();
            mPresenter.errorService(ex);
        }
    }
}
