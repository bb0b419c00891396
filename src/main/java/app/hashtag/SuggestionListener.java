/*
 * Callback the presenter invokes at the end of each of its own refreshes.
 */
package app.hashtag;

public interface SuggestionListener {


    public void refresh();


}
