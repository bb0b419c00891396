/*
 * Setup hooks that each profile section presenter implements.
 */
package profile.detail;

public interface ProfileSectionPresenter {
    void initPresenter();

    void addActionButton();
}
