/*
 * Connects AwardsView and AwardsModel. The constructor wires the model back to this presenter and
 * reads the award data and status from the fragment arguments. votedIds collects each award id
 * voted while this presenter lives; submitVotes saves that list and feeds the stored copy back to
 * the view. attachView builds the list only when both arguments are present and the item list is
 * not empty.
 */
package awards;

import android.os.Bundle;

import androidx.recyclerview.widget.ConcatAdapter;

import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;
import java.util.List;

import app.award.AwardDetails;
import app.award.AwardListener;
import app.award.CoinReward;

public class AwardsPresenterImpl implements AwardsPresenter {

    private AwardsView view;
    private AwardsModel model;
    private AwardDetails awardData;
    private String awardsStatus;
    /**
     * Grows with each voteAward call and is not cleared here, so each submit saves every id voted
     * so far.
     */
    private ArrayList votedIds = new ArrayList<>();

    public AwardsPresenterImpl(AwardsView view, Bundle extras) {
        this.view = view;
        model = new AwardsModelImpl(view.getContext());
        model.setPresenter(this);
        readArguments(extras);
    }

    private void readArguments(Bundle extras) {
        awardsStatus = extras.getString("awards_status");
        awardData = (AwardDetails) extras.get("award_data");
    }

    @Override
    public void submitVotes() {
        // For example, ids a1 and b2 are saved as "a1,b2" and then read back under the same user
        // id, so the view gets what storage holds.
        String ids = String.join(",", votedIds);
        model.saveVotedAwards(ids);
        String userId = model.getUserData().getId();
        ArrayList savedVotes = model.getVotedAwards(userId);
        view.showVotedAwards(savedVotes);
    }

    @Override
    public void onVotesSent() {
        view.showVotedDialog();
    }

    @Override
    public void voteAward(String awardId) {
        votedIds.add(awardId);
        model.sendVote(awardId);
    }

    @Override
    public void attachView(AwardListener listener) {
        // A missing argument or an empty item list leaves the view without an adapter.
        if ((awardData == null) || (awardsStatus == null)) {
            return;
        }

        List awards = awardData.getItems();

        if (awards.isEmpty()) {
            return;
        }

        CoinReward coinReward = new CoinReward(awardData.isEnabled(), awardData.getCoin());
        AwardsAdapter aAdapter = new AwardsAdapter(awards, coinReward, listener);
        SpacerAdapter sAdapter = new SpacerAdapter();

        // Order in the combined list: optional header at position 0, then the award rows, then one
        // spacer row.
        ConcatAdapter adapter = new ConcatAdapter(aAdapter, sAdapter);

        if (awardData.getName() != null) {
            adapter.addAdapter(0, new HeaderAdapter(awardData.getName()));
        }

        this.view.showAwards(adapter);
    }

    @Override
    public void errorService(HappyException e) {
        view.errorService(e);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void startLoading(String msg, boolean cancelable) {
        view.showLoading(msg);
    }
}
