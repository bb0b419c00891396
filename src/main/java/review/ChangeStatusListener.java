package review;

/**
 * Loads the periods the user reviews: the cached copy at once, then the server's.
 */
public interface ChangeStatusListener {
    void attachView(ProfileEffect view);

    String getCachedPeriods();

    void loadPeriods();
}
