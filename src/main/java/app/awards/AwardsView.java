/*
 * Calls the presenter accepts: screen requests (loading awards, clearing cached user data,
 * building tab bundles) plus repository results, messages and errors.
 */
package app.awards;

import android.os.Bundle;

import com.valtevel.brasarex.dto.response.ResponseAwards;
import com.valtevel.brasarex.utils.exceptions.HappyException;

public interface AwardsView {
    void loadAwards();
    void loadUserData();
    void showMessage(String message);
    void showAwards(ResponseAwards response);
    Bundle getAwardsBundle(int type);
    void errorService(HappyException exception);
    void finishLoading();
}
