/*
 * Contract for fetching awards, clearing a cached profile entry, registering the presenter and
 * reading login data.
 */
package app.awards;

import com.valtevel.brasarex.dto.response.ResponseLogin;

public interface AwardsDataSource {
    void requestAwards(String profileId, String identifier);
    void saveResponse(String profile_id);
    void setPresenter(AwardsPresenter presenter);
    ResponseLogin getUserData();
}
