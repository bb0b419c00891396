package app.whatsup;

import android.content.Context;
import android.content.Intent;

import com.valtevel.brasarex.dto.response.ResponseWhatsup;
import com.valtevel.brasarex.ui.whatsup.WhatsupActivity;

import whatsup.WhatsupListener;

/**
 * Decides whether a what's up summary has anything for the user (legal texts, an expired password,
 * important or private posts, processes, surveys, a digital disconnection) and, when it has, opens
 * the what's up screen with it.
 */
public class WhatsupChecker {

    private final Context context;

    public WhatsupChecker(Context context) {
        this.context = context;
    }

    public boolean isValid(ResponseWhatsup whatsup) {
        return whatsup != null && (!whatsup.getBravoVio().isEmpty()
                || whatsup.getPasswordExpired() == 1
                || !whatsup.getPosts().isEmpty()
                || !whatsup.getPrivatePosts().isEmpty()
                || !whatsup.getProcesses().isEmpty()
                || !whatsup.getSurveys().isEmpty()
                || whatsup.isOrganizationDisconnected());
    }

    /**
     * Hands the summary to the main screen and opens the what's up screen when there is something
     * to show; returns whether it opened.
     */
    public boolean check(ResponseWhatsup whatsup, WhatsupListener listener) {
        listener.updateWhatsup(whatsup);
        if (!isValid(whatsup)) {
            return false;
        }
        Intent intent = new Intent(context, WhatsupActivity.class);
        intent.putExtra("ResponseWhatsup", whatsup);
        context.startActivity(intent);
        return true;
    }

    public boolean shouldShow(ResponseWhatsup whatsup, WhatsupHost host) {
        return check(whatsup, host);
    }
}
