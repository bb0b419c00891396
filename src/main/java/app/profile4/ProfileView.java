/*
 * Lists the screen operations that ProfilePresenter2 calls with the state it computes: profile
 * data, names, images, button and visibility flags, messages and navigation. getContext and
 * getActivity supply the Android objects the presenter needs to build its data source, helpers and
 * intents.
 */
package app.profile4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseProfile;

import java.util.ArrayList;

/***
 * Interfaz que utiliza la lógica de la vista para comunicarse con la actividad.
 */
public interface ProfileView {

    void showProfileData(ResponseProfile profileModel, ResponseLogin userData);

    void showOwnProfileData(ResponseProfile profileModel, ResponseLogin userData);

    void showPhotoPrompt();

    void showUserInfoList(ArrayList userInfoList);

    void setUserName(String userName, boolean isAdd);

    void showContactInfo(String phone, String mail);

    void setSkillsText(String skillsText);

    void showProfileImages(ArrayList files);

    void showCoverImage(String coverImage);

    /**
     * ProfilePresenter2 passes its visibility result, then the profile's follow flag, then its
     * preregistered flag.
     */
    void setActionButtons(boolean enabled, boolean isFollow, boolean ctaVisible);

    void setCallButton(String userName, boolean isAdd);

    void setAvatarImage(String avatarImage, boolean editable);

    Context getContext();

    void setEditVisible(boolean visible);

    void finishLoading();

    Activity getActivity();

    void navigateToEdit();

    void setOwnProfile(boolean ownProfile);

    void showMessage(String message);

    void startActivityIntent(Intent intent);

    /**
     * ProfilePresenter2 sets isVisibleButton to true only when the image URL doesn't contain
     * "default".
     */
    void setCoverImage(String coverImage, boolean editable, boolean isVisibleButton);

    void showErrorMessage(String message);

    /**
     * Receives the presenter's upload mode; 11 is the value that showDialog sets.
     */
    void showCroppedImage(Uri selectedPicture, int uploadType);

    void showPhotos(ArrayList photos);

    void setAvailability(boolean userAvailability, int colorAvailability);

    void setProfileMode(int uploadType);
}
