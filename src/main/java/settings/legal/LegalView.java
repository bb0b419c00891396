/*
 * Callbacks through which SettingsLegalInteractor reports loaded legal items, service errors and
 * the start and end of loading.
 */
package settings.legal;

import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

public interface LegalView {

    void errorService(HappyException exception);

    void finishLoading();

    void showItems(ArrayList legalHistory);

    void startLoading(String text, boolean haveCancelButton);
}
