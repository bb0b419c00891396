/*
 * Base for registration helpers that keeps the RegisterActivity for subclasses; its
 * verification-intent builder returns null here, so callers get null unless a subclass overrides
 * it.
 */
package app.login.view;

import android.content.Intent;

import com.valtevel.brasarex.dto.response.ResponseRegisterVerification;
import com.valtevel.brasarex.ui.login.create_account.register.RegisterActivity;

public abstract class RegisterNavigator {
   protected RegisterActivity activity;
   public RegisterNavigator(RegisterActivity activity) {
      this.activity = activity;
   }

   public Intent buildVerificationIntent(String email, int attempts, ResponseRegisterVerification data) {
      return null;
   }
}
