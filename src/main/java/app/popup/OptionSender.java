/*
 * Sends a status request for a user and option type, reporting to a view.
 */
package app.popup;

import app.popup2.PopupOptionType;

public interface OptionSender {

    void sendRequest(String userId, int status, PopupOptionType type);

    void setView(PopupView view);
}
