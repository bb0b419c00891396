/*
 * Screen operations the list presenter calls: loading states, errors, assistance results,
 * attaching the adapter, and opening the QR, user card and add-assistance screens.
 */
package renrozo;

import app.base.BaseView;

import com.valtevel.brasarex.beans.EventAssistance;
import com.valtevel.brasarex.utils.exceptions.HappyException;

public interface InvitationListView extends BaseView {
    void showEventQrData(String data);

    void showUserCardScreen();

    void showLoading();

    void setAdapter(InvitationAdapter adapter);

    void clearList();

    void errorService(HappyException exception);

    void showAssistanceResult(boolean isNewAssistance, EventAssistance assistance, String coworkerName);

    void showAddAssistanceScreen(int groupId, int eventId, int eventDateId);

    void showLoading(String message);
}
