/*
 * Loads a category's document area, supplies the logged-in user's data, and reports results to the
 * presenter it is given.
 */
package app.dalravo;

import com.valtevel.brasarex.dto.response.ResponseDalraVo;
import com.valtevel.brasarex.dto.response.ResponseLogin;

interface AreaDataSource {
    ResponseDalraVo loadArea(String id, String externalId);

    void setPresenter(AreaPresenter presenter);

    ResponseLogin getUserData();
}
