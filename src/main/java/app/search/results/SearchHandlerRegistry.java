/*
 * Maps result-section keys to handlers so the search list can bind and open each row by its
 * section. Most keys are localized labels read from SessionStore once, when the registry is built;
 * "Hashtag", "Wikis" and "SearchMore" are literal keys. Several keys share a handler class, but
 * each key gets its own instance, and all of them are bound to the same activity.
 */
package app.search.results;

import android.app.Activity;

import com.valtevel.brasarex.utils.SessionStore;

import java.util.HashMap;

public class SearchHandlerRegistry {

    /**
     * Raw map from key string to handler; getHandler casts each value on the way out. If two
     * labels resolve to the same text, the later put replaces the earlier handler.
     */
    private final HashMap handlers = new HashMap();

    public SearchHandlerRegistry(Activity activity) {
        handlers.put(
                SessionStore.getText("DOCUMENTS"),
                new DocumentResultHandler(activity)
        );

        handlers.put(
                SessionStore.getText("MEMBERS"),
                new CoworkerResultHandler(activity)
        );

        handlers.put(
                SessionStore.getText("PUBLICATIONS"),
                new UserStoryHandler(activity)
        );

        handlers.put(
                SessionStore.getText("IDEAS"),
                new UserStoryHandler(activity)
        );

        handlers.put(
                SessionStore.getText("SUGGESTIONS"),
                new UserStoryHandler(activity)
        );

        handlers.put(
                SessionStore.getText("POSTS"),
                new PostStoryHandler(activity)
        );

        handlers.put(
                SessionStore.getText("SURVEYS"),
                new StoryItemHandler(activity)
        );

        handlers.put(
                SessionStore.getText("EVENTS"),
                new EventStoryHandler(activity)
        );

        handlers.put(
                SessionStore.getText("SKILLS"),
                new CoworkerResultHandler(activity)
        );

        handlers.put(
                SessionStore.getText("COMPETENCES"),
                new CoworkerResultHandler(activity)
        );

        handlers.put(
                SessionStore.getText("GROUPS"),
                new GroupResultHandler(activity)
        );

        handlers.put(
                "Hashtag",
                new HashtagResultHandler(activity)
        );

        handlers.put(
                "Wikis",
                new RecordItemHandler(activity)
        );

        handlers.put(
                "SearchMore",
                new SearchMoreHandler(activity)
        );
    }

    /**
     * Returns null for any type string that was not registered, so callers must handle a missing
     * handler.
     */
    public SearchResultHandler getHandler(String type) {
        return (SearchResultHandler) handlers.get(type);
    }
}
