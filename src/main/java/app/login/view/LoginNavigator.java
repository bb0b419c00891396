/*
 * Login-screen helper bound to a LoginActivity that sets up the exit-client button and decides
 * where the forgot-password and registration actions lead. Both builders make the same choice in
 * the same order. No client data or an empty URL gives an in-app activity Intent. A URL that
 * passes the client's HTTP check gives an ACTION_VIEW Intent. Any other URL shows an error dialog
 * and yields null, so callers must check for null.
 */
package app.login.view;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.dto.response.ResponseClientCode;
import com.valtevel.brasarex.ui.login.create_account.register.RegisterActivity;
import com.valtevel.brasarex.ui.login.forgot_password.forgot.ForgotActivity;
import com.valtevel.brasarex.ui.login.login.LoginActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;

import app.dialogs.DialogHelper;

import androidx.core.content.ContextCompat;

public abstract class LoginNavigator implements LoginExitView {
   protected LoginActivity activity;

   public LoginNavigator(LoginActivity activity) {
      this.activity = activity;
   }

   /**
    * INVISIBLE rather than GONE keeps the button's layout space when hidden; the text, accent
    * color and listener are set in both cases.
    */
   public void bindExitClient(boolean mostrar, TextView btnExitClient) {
      if (mostrar) {
         btnExitClient.setVisibility(View.VISIBLE);
      } else {
         btnExitClient.setVisibility(View.INVISIBLE);
      }
      btnExitClient.setText(SessionStore.getText("EXIT_CLIENT"));
      btnExitClient.setTextColor(CommonUtils.accentColor);
      // A click passes the colorAccent resource color to the activity's applyThemeColor.
      btnExitClient.setOnClickListener(v -> {
         activity.applyThemeColor(ContextCompat.getColor(activity, R.color.colorAccent));
      });
   }
   public void showError(String title, String message, String buttonText) {
   }

   public String getTitle() {
      return null;
   }

   public boolean isEnabled() {
      return true;
   }

   public boolean isLoading() {
      return false;
   }
   public void clearFields(EditText inputUsername, EditText inputPassword) {
   }

   /**
    * Example: null client data opens ForgotActivity with no extra; data with an empty password URL
    * opens ForgotActivity with the data under "client"; a URL that fails hasHttpPasswordUrl shows
    * the ERROR_OPEN_URL dialog and returns null.
    */
   public Intent buildForgotIntent(ResponseClientCode clientData) {
      if (clientData == null || TextUtils.isEmpty(clientData.getPasswordUrl())) {
         Intent intentForgetPassword = new Intent(activity, ForgotActivity.class);
         // The extra is added only for non-null data, because the first branch also handles the
         // null case.
         if (clientData != null) {
            intentForgetPassword.putExtra("client", clientData);
         }
         return intentForgetPassword;
      }
      if (clientData.hasHttpPasswordUrl()) {
         return new Intent(Intent.ACTION_VIEW, Uri.parse(clientData.getPasswordUrl()));
      }
      DialogHelper.showMessage(activity, SessionStore.getText("ERROR"), SessionStore.getText("ERROR_OPEN_URL"));
      return null;
   }

   /**
    * Makes the same three-way choice as buildForgotIntent, using the registration URL and
    * RegisterActivity.
    */
   public Intent buildRegisterIntent(ResponseClientCode clientData) {
      if (clientData == null || TextUtils.isEmpty(clientData.getRegistrationUrl())) {
         Intent intentRegister = new Intent(activity, RegisterActivity.class);
         if (clientData != null) {
            intentRegister.putExtra("client", clientData);
         }
         return intentRegister;
      } else if (clientData.hasHttpRegistrationUrl()) {
         return new Intent(Intent.ACTION_VIEW, Uri.parse(clientData.getRegistrationUrl()));
      } else {
         DialogHelper.showMessage(activity, SessionStore.getText("ERROR"), SessionStore.getText("ERROR_OPEN_URL"));
         return null;
      }
   }

}
