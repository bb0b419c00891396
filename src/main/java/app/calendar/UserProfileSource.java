/*
 * Supplies stored login data and ticket types to its callers.
 */
package app.calendar;

import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseTicketTypes;

public interface UserProfileSource {
    ResponseTicketTypes getTicketTypes();

    ResponseLogin getUserData();
}
