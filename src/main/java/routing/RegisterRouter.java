package routing;

import android.content.Intent;

import com.valtevel.brasarex.dto.response.ResponseRegisterVerification;
import com.valtevel.brasarex.ui.login.create_account.register.RegisterActivity;
import com.valtevel.brasarex.ui.login.create_account.register_user.RegisterUserActivity;

import app.login.view.RegisterNavigator;

/**
 * The registration navigator of this build: a client with its own registration form skips the
 * code step and opens the user form with the typed identifier, the server's answer and the client
 * the registration screen was opened for.
 */
public class RegisterRouter extends RegisterNavigator {

   public RegisterRouter(RegisterActivity activity) {
      super(activity);
   }

   @Override
   public Intent buildVerificationIntent(String email, int attempts, ResponseRegisterVerification data) {
      Intent intent = new Intent(activity, RegisterUserActivity.class);
      intent.putExtra("responseVerification", data);
      intent.putExtra("email", email);
      if (activity.getIntent().hasExtra("client")) {
         intent.putExtra("client", activity.getIntent().getSerializableExtra("client"));
      }
      return intent;
   }
}
