/*
 * Records why a session ended; SessionManager sends it to the next screen as the logout_type
 * extra.
 */
package app.session;

public enum LogoutType {
  NORMAL,
  ERROR_AUTHORIZATION,
  DELETE_ACCOUNT
}
