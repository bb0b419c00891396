/*
 * Callbacks for reporting loading start and end, loaded ticket types, or a service error.
 */
package app.calendar;

import com.valtevel.brasarex.dto.response.ResponseTicketTypes;
import com.valtevel.brasarex.utils.exceptions.HappyException;

public interface LoginCallback {

    void errorService(HappyException happyException);

    void finishLoading();

    void onTicketTypesLoaded(ResponseTicketTypes responseTicketTypes);

    void startLoading(String loadingText, boolean cancelableParam);
}
