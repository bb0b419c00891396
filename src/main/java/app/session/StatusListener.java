/*
 * Receives a single integer result code from whatever reports a status.
 */
package app.session;

public interface StatusListener {

  void onResultCode(int errorCode);
}
