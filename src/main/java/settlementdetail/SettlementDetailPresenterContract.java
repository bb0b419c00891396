/*
 * Declares the calls the screen makes to restore state, start, reload and change a settlement's
 * status. It also declares the callbacks that report a loaded or saved settlement, completion, an
 * error message or a service error.
 */
package settlementdetail;

import android.os.Bundle;

import com.valtevel.brasarex.dto.response.ResponseSettlementItem;
import com.valtevel.brasarex.utils.exceptions.HappyException;

/**
 * The settlement detail's presenter, as its screen and its model see it.
 */
public interface SettlementDetailPresenterContract {
    void restoreState(Bundle bundle);

    void start();

    void reload();

    /**
     * The note comes before the settlement id.
     */
    void updateStatus(String note, String settlementId);

    void onSettlementLoaded(ResponseSettlementItem response);

    void onSettlementSaved(ResponseSettlementItem response);

    void onCompleted();

    void showError(String message);

    void errorService(HappyException ex);

    void finishLoading();
}
