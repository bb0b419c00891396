/*
 * Declares what the group settings presenter delegates: profile lookup, current user data, image
 * upload, group update, member removal and saving user data, with setPresenter supplying the
 * callback target.
 */
package app.groups.settings;

import android.net.Uri;

import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseProfile;

public interface GroupSettingsInteractor {
    void setPresenter(GroupSettingsView presenter);

    ResponseProfile fetchProfile(String userId);
    ResponseLogin getUserData();
    void uploadImage(Uri uri, String type);
    void updateGroup(String groupId, String name, String icon, String description, String image, int publicFlag, int canCreate, int canChat, int enabled);
    void saveUserData(ResponseLogin body);

    void removeMember(String userId);
}
