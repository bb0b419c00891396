package results;

/**
 * The search screen as the result rows see it: the "more results" row asks it to continue the
 * search for one result type.
 */
public interface SearchListener {
    void searchFor(String type);
}
