/*
 * Prepares the screen that shows a ticket's code. On construction it reads the colour and the
 * serialized ticket from the launching intent, applies the colour, and, when a ticket is present,
 * asks the view to draw it with a JSON payload holding a timestamp, an md5 value and the guid.
 */
package ticket;

import android.content.Intent;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Ticket;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class TicketCodePresenter {

    private final TicketCodeView view;
    private Ticket ticket;
    private int color;

    public TicketCodePresenter(TicketCodeView view, Intent intent) {
        this.view = view;
        // Extras must be read first, because setColor and showCode use the fields they fill.
        readExtras(intent);
        view.setColor(color);
        showCode();
    }

    private String buildQrPayload() {
        JSONObject incidence = new JSONObject();
        long timestamp = System.currentTimeMillis() / 1000L;
        // Hashes the current Unix seconds, the guid and the user id joined as text, so the payload
        // changes every second; for example timestamp 1000, guid g and user 7 hash "1000g7".
        String md5 = CommonUtils.md5(timestamp + ticket.getGuid() + ticket.getIdUser());
        try {
            incidence.put("timestamp", timestamp);
            incidence.put("incidence", md5);
            incidence.put("guid", ticket.getGuid());
        } catch (JSONException e) {
            // A JSON failure is only logged; the partly filled object is still returned.
            Logger.error("TicketCodePresenter", "json parse", e);
        }
        return incidence.toString();
    }

    private void showCode() {
        if (ticket != null) {
            view.prepareView();
            view.showTicketCode(ticket, buildQrPayload());
        }
    }

    private void readExtras(Intent extras) {
        // Falls back to the profile_incidence_p colour resource when the intent has no colour
        // extra.
        color = extras.getIntExtra("color", view.getContext().getResources().getColor(R.color.profile_incidence_p));
        ticket = (Ticket) extras.getSerializableExtra("ticket");
    }

}
