/*
 * Login actions that set up the exit-client button and clear the credential fields.
 */
package app.login.view;

import android.widget.EditText;
import android.widget.TextView;

public interface LoginExitView {
   void bindExitClient(boolean mostrar, TextView btnExitClient);
   void clearFields(EditText inputUsername, EditText inputPassword);
}
