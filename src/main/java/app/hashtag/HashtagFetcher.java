/*
 * Declares a hashtag source: register a listener, then call fetch with a query.
 */
package app.hashtag;

public interface HashtagFetcher {


    public void fetch(String query);


    public void setListener(HashtagSuggestions listener);


}
