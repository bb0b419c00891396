/*
 * Notified by SessionManager when the biometric screen returns result code 136.
 */
package app.session;

public interface BiometricCallback {
  void onAuthFailed();
}
