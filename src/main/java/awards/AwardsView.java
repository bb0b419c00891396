/*
 * Screen contract on top of BaseView: shows the award list, the voted dialog, service errors and
 * ids to mark as voted.
 */
package awards;

import androidx.recyclerview.widget.ConcatAdapter;

import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.mvp.BaseView;

public interface AwardsView extends BaseView {
    void showVotedDialog();
    void showAwards(ConcatAdapter adapter);
    void errorService(HappyException e);
    void showVotedAwards(ArrayList votedIds);

}
