/*
 * Data side of the awards screen: sends votes, stores and reads voted award ids per user, and
 * returns the logged-in user's data.
 */
package awards;

import com.valtevel.brasarex.dto.response.ResponseLogin;

import java.util.ArrayList;

public interface AwardsModel {

    void sendVote(String awardId);
    void saveVotedAwards(String votedIds);
    ArrayList getVotedAwards(String userId);
    void setPresenter(AwardsPresenter presenter);
    ResponseLogin getUserData();
}
