package assign;

/**
 * What the award-assigning screen asks its presenter: to load the awards, to reload them on a
 * pull, and to give the chosen award once the user confirmed.
 */
public interface AwardsAssignPresenter {

    void start();

    void onRefresh();

    void confirmAssign();
}
