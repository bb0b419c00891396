/*
 * Defines the presenter side: the screen forwards option lists and selections here, and the
 * request sender reports messages, results, errors and the end of loading through it.
 */
package app.popup;

import android.os.Bundle;

import com.valtevel.brasarex.beans.PopupOption;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

public interface PopupView {

    void onRequestResult(Bundle bundle);

    void showMessage(String message);

    void showOptions(ArrayList<OptionRequest> options, boolean hasOptionDelete);

    void onOptionSelected(PopupOption option);

    void errorService(HappyException error);

    void finishLoading();
}
