package profile.detail;

/**
 * Looked up per origin type through ProfilePresenterMap.getPresenter.
 */
public interface ProfileScreen2 {
    void initPresenter();

    void addActionButton();
}
