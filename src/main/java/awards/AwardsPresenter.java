/*
 * Presenter contract between the awards view and model: voting, submitting saved votes, building
 * the list, and relaying loading and errors.
 */
package awards;

import app.award.AwardListener;

import com.valtevel.brasarex.utils.exceptions.HappyException;

public interface AwardsPresenter {

    void submitVotes();
    void onVotesSent();
    void voteAward(String awardId);
    void attachView(AwardListener view);
    void errorService(HappyException e);
    void finishLoading();
    void startLoading(String msg, boolean cancelable);
}
