package app.whatsup;

import android.app.Activity;
import android.os.Bundle;

import com.valtevel.brasarex.dto.response.ResponseWhatsup;
import com.valtevel.brasarex.dto.response.ResponseWorkingHoursStatus;
import com.valtevel.brasarex.utils.exceptions.HappyException;

/**
 * What the "what's up" screen and its model ask of the presenter.
 */
public interface WhatsupPresenter {

    void loadItems();

    void onRetry();

    void restoreState(Bundle savedInstanceState);

    /** Reloads the summary from the server (after the user acted on one of its rows). */
    void release();

    void onItemClick(String tag, Object item);

    void errorService(HappyException e);

    /** Logs the user off. */
    void start();

    void showAlerts();

    Activity getActivity();

    void onWorkingHoursUpdated(ResponseWorkingHoursStatus workingHoursStatus);

    void loadWhatsup(ResponseWhatsup whatsup);
}
