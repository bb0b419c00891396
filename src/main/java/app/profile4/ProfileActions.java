/*
 * Declares the operations the profile header calls on its presenter object, and the callbacks
 * ProfilePresenter sends back to its attached view. ProfileHeaderHolder keeps an instance in its
 * actions field and forwards clicks, picked images and profile data to it. ProfilePresenter calls
 * finishLoading, showProgressMessage, onOptionSent, updateProfileData, onImageUploaded and
 * onEditCompleted on it.
 */
package app.profile4;

import android.content.Intent;
import android.net.Uri;

import com.valtevel.brasarex.beans.UserInfo;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseProfile;

public interface ProfileActions {
    void setProfile(ResponseProfile entryItem);

    void showDialog();

    void refreshFeed();

    void setUploadType(int type);

    void setAvatar(Uri imageUri);

    void openPhotoPicker();

    void setName(String entryName);

    void onEditCompleted();

    void onOptionSent();

    void showProgressMessage(String responseMessage);

    void hideProgress();

    void onImageUploaded(String imageUrl);

    void clearPhoto();

    void setUserInfo(UserInfo entries);

    void uploadPhotoFrom(Uri selectedUri);

    void showFollowers();

    void setCoverImagesFrom(Uri coverUri, Uri fileUri);

    Intent getProfileIntent();

    void setFollowersVisible(boolean showFollowers);

    ResponseProfile getProfile();

    void openPhotoOptions();

    void finishLoading();

    ResponseLogin getUserData();

    void updateProfileData(ResponseProfile profileEn);
}
