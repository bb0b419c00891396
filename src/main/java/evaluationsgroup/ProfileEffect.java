package evaluationsgroup;

/**
 * Loads the user's evaluations, from the cache (under getCacheKey) and then the server.
 */
public interface ProfileEffect {
    void attachView(UiEvent view);

    String getCacheKey();

    void loadEvaluations();
}
