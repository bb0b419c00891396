/*
 * Builds the favourites list's sections once, in the constructor, and then only answers reads. Its
 * two lists, titles and groups, run in step: the same index gives a section's heading and its
 * favourites. getGroupCount, getGroupTitle and getGroupPosition-based getGroup read them by that
 * index.
 */
package favourites;

import com.valtevel.brasarex.beans.Favourite;
import com.valtevel.brasarex.utils.SessionStore;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The favourites sorted into sections by kind (publications, events, comments, surveys, documents,
 * groups), keeping only those whose title or text holds the search text; empty sections are left
 * out.
 */
public class FavouritesGrouping {
    /**
     * Each row holds the type codes of one section, and its index matches KIND_TITLES; types 2 and
     * 3 share the third section, and a type in no row appears nowhere.
     */
    private static final int[][] KIND_TYPES = {{0}, {1}, {2, 3}, {4}, {5}, {6}};
    /**
     * Keys looked up through SessionStore.getText, not the headings shown.
     */
    private static final String[] KIND_TITLES = {"PUBLICATIONS", "EVENTS", "COMMENTS", "SURVEYS", "DOCUMENTS", "GROUPS"};

    private final ArrayList<String> titles = new ArrayList<>();
    private final ArrayList<ArrayList<Favourite>> groups = new ArrayList<>();

    /**
     * The raw list is cast item by item, so any element that is not a Favourite throws
     * ClassCastException.
     */
    public FavouritesGrouping(ArrayList favourites, String searchText) {
        // Lower-cased once, with the same default locale that matches uses, so the search ignores
        // case; null is treated like empty and keeps every favourite.
        String search = searchText == null ? "" : searchText.toLowerCase(Locale.getDefault());
        // One pass over all favourites per kind, so sections follow KIND_TYPES order and items
        // keep their input order.
        for (int kind = 0; kind < KIND_TYPES.length; kind++) {
            ArrayList<Favourite> group = new ArrayList<>();
            for (Object item : favourites) {
                Favourite favourite = (Favourite) item;
                if (isOfKind(favourite.getType(), KIND_TYPES[kind]) && matches(favourite, search)) {
                    group.add(favourite);
                }
            }
            // For example, with no survey favourites the surveys heading is skipped, and later
            // sections move up one position.
            if (!group.isEmpty()) {
                titles.add(SessionStore.getText(KIND_TITLES[kind]));
                groups.add(group);
            }
        }
    }

    private static boolean isOfKind(int type, int[] types) {
        for (int t : types) {
            if (t == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * Empty search matches everything; otherwise the text must appear within the title or the
     * text, and null fields are skipped.
     */
    private static boolean matches(Favourite favourite, String search) {
        return search.isEmpty()
                || (favourite.getTitle() != null && favourite.getTitle().toLowerCase(Locale.getDefault()).contains(search))
                || (favourite.getText() != null && favourite.getText().toLowerCase(Locale.getDefault()).contains(search));
    }

    public int getGroupCount() {
        return groups.size();
    }

    public String getGroupTitle(int groupPosition) {
        return titles.get(groupPosition);
    }

    /**
     * Returns the list held here, not a copy.
     */
    public ArrayList<Favourite> getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }
}
