/*
 * Flattens a ResponseSearch into one list of Result pairs, each tagging an item with the section
 * title it came from. The constructor appends the twelve lists in a fixed order, so results stay
 * grouped by section in that order. Titles come from SessionStore.getText, except the wikis, whose
 * title is the literal "Wikis".
 */
package results;

import com.valtevel.brasarex.dto.response.ResponseSearch;
import com.valtevel.brasarex.utils.SessionStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Every result of one search, in the order of the sections, each with the name of its section
 * (the key SearchHandlerRegistry knows it by).
 */
public class SearchResultsModel {

    /** One result and the name of its section. */
    public static class Result {
        public final String section;
        /**
         * Kept as Object, because each section holds a different type.
         */
        public final Object item;

        Result(String section, Object item) {
            this.section = section;
            this.item = item;
        }
    }

    private final List<Result> results = new ArrayList<>();

    public SearchResultsModel(ResponseSearch response) {
        add(SessionStore.getText("MEMBERS"), response.getMembers());
        add(SessionStore.getText("PUBLICATIONS"), response.getMessages());
        add(SessionStore.getText("IDEAS"), response.getIdeas());
        add(SessionStore.getText("SUGGESTIONS"), response.getSuggestions());
        add(SessionStore.getText("SURVEYS"), response.getSurveys());
        add(SessionStore.getText("POSTS"), response.getPosts());
        add(SessionStore.getText("DOCUMENTS"), response.getDocuments());
        add(SessionStore.getText("EVENTS"), response.getEvents());
        add(SessionStore.getText("SKILLS"), response.getSkills());
        add(SessionStore.getText("COMPETENCES"), response.getCompetences());
        add(SessionStore.getText("GROUPS"), response.getGroups());
        add("Wikis", response.getWikis());
    }

    private void add(String section, List items) {
        // A null or empty list adds nothing, so a section with no results leaves no entries.
        if (items != null) {
            for (Object item : items) {
                results.add(new Result(section, item));
            }
        }
    }

    public List<Result> getResults() {
        // Returns the live list, not a copy; SearchAdapter's list-mode constructor reads section
        // and item from each entry.
        return results;
    }
}
