/*
 * Implemented by an activity to learn from SessionManager when a session is restored or ended.
 */
package app.session;

import com.valtevel.brasarex.dto.response.ResponseLogin;

public interface SessionCallback {
  void onSessionRestored(ResponseLogin response, LogoutType logoutType);
  void onSessionEnded();
  void onSessionRefreshed();
}
