package addmembers;

import android.os.Bundle;

/**
 * What the member picker asks of its presenter.
 */
public interface CreateGroupAddMembersPresenter {
    void readExtras(Bundle extras);

    void start();

    void resume();

    void searchCoworkers(String text);

    void onSearchTextChanged(String text);

    /** True when members are picked for an existing area ("area_id"), false for a new group. */
    boolean isAddMode();

    void onContinue();
}
