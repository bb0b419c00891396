package assign;

import android.content.Context;

import adapters.AwardsAssignAdapter;

import com.valtevel.brasarex.utils.exceptions.HappyException;

/**
 * The award-assigning screen as its presenter drives it: the awards the user can give, grouped by
 * type, the confirmation and the result.
 */
public interface AwardsAssignView {

    Context getContext();

    void showAdapter(AwardsAssignAdapter adapter);

    void showSelectAwardHint(String userName);

    void expandGroups(int groups);

    void expandGroup(int groupIndex);

    void collapseGroup(int groupPosition);

    void showAssignConfirmation(String awardName, String userName);

    void showAssignSuccess();

    void showMessage(String message);

    void finishLoading();

    void errorService(HappyException e);
}
