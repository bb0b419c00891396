/*
 * Screen contract built on BaseView for progress and empty-state toggles, error display, showing a
 * profile and a loading message.
 */
package app.profile;

import app.base.BaseView;

import com.valtevel.brasarex.dto.response.ResponseProfile;
import com.valtevel.brasarex.utils.exceptions.HappyException;

public interface ProfileView extends BaseView {

    void setProgressVisible(boolean visible);
    void setEmptyVisible(boolean visible);
    void errorService(HappyException exception);
    void showProfile(ResponseProfile profile);

    void showLoading(String message);
}
