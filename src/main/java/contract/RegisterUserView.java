/*
 * Lets the presenter fill and brand the register form, report loading, errors and success, and
 * read back what the user typed as a map.
 */
package contract;

import android.content.Context;

import com.valtevel.brasarex.dto.response.ResponseRegisterVerification;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.HashMap;

/**
 * The register-user form as its presenter drives it.
 */
public interface RegisterUserView {
    Context getContext();

    /**
     * A raw HashMap, so this interface fixes neither its keys nor the types of its values.
     */
    HashMap getFormData();

    void fillForm(ResponseRegisterVerification data);

    void applyBranding(String logo, String hexColorSelected, String helloText, String changeBrandingText, String branding);

    void showLoading(String message);

    void finishLoading();

    void errorService(HappyException e);

    void showErrorDialog(String title, String message);

    void onRegisterSuccess();
}
