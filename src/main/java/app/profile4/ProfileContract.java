/*
 * Lists the requests a profile screen can make of ProfilePresenter: call attachView first, then
 * send posts, options, field updates or attachments, or cache a message for a profile.
 */
package app.profile4;

import com.valtevel.brasarex.dto.response.ResponseLogin;

import java.util.ArrayList;

public interface ProfileContract {
    ResponseLogin getUserData();

    void attachView(ProfileActions view);

    void sendAttachments(ArrayList attachmentList, ArrayList fileList);

    void openProfileMessage(String profileId, String message);

    void sendPost(String body, String name, String group);

    void sendOption(String optionId, int action);

    void sendProfileInfo(String field, String value);
}
