/*
 * Contract for the suggestion side: it takes fetched hashtags, a query, a downstream listener and
 * text-change refreshes.
 */
package app.hashtag;

import java.util.ArrayList;

public interface HashtagSuggestions {


    public void refresh();

    public void setListener(SuggestionListener listener);

    public void setHashtags(ArrayList hashtags);

    public void setQuery(String query);


}
