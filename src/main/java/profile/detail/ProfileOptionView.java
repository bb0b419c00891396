/*
 * Callbacks through which LoginPresenterImpl reports loading, errors and fetched document details,
 * plus access to the origin type and the presenter map.
 */
package profile.detail;

import android.os.Bundle;

import com.valtevel.brasarex.beans.DocumentProfile;
import com.valtevel.brasarex.utils.exceptions.HappyException;

public interface ProfileOptionView {
    void showDocument(DocumentProfile item, String tokenDocuments, String urlObtenerEvaluacion);

    int getOriginType();

    void showSentDetails(Bundle sentFormDetails);

    ProfilePresenterMap getPresenterMap();

    void errorService(HappyException e);

    void finishLoading();

    void startLoading(String message, boolean cancelable);
}
