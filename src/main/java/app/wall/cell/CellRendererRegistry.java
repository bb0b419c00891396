/*
 * Builds the lookup that picks a cell renderer for a feed item. The constructor creates one
 * renderer for each key from 0 to 9. All of them share the same activity, action listener, image
 * loader and login. It also fills a second table that turns story types into those keys. A caller
 * first turns a story type into a key with getMappedType, then fetches the renderer for that key
 * with getRenderer.
 */
package app.wall.cell;

import android.app.Activity;

import com.valtevel.brasarex.dto.response.ResponseLogin;

import java.util.HashMap;

import post.StoryActionListener;
import app.image.ActivityImageRequestBuilder;

public class CellRendererRegistry {
    /**
     * Maps each renderer key to its CellRenderer; keys 0 and 1 hold two separate
     * ImportantStoryBinder instances.
     */
    private final HashMap renderers = new HashMap();
    // Maps a story type to the key of the renderer that draws it
    private final HashMap typeMapping = new HashMap();

    public CellRendererRegistry(Activity activity, StoryActionListener actions, ActivityImageRequestBuilder imageLoader, ResponseLogin login) {
        renderers.put(0, new ImportantStoryBinder(activity, actions, imageLoader, login));
        renderers.put(1, new ImportantStoryBinder(activity, actions, imageLoader, login));
        renderers.put(4, new MinimalStoryBinder(activity, actions, imageLoader, login));
        renderers.put(3, new SuggestionStoryBinder(activity, actions, imageLoader, login));
        renderers.put(2, new IdeaStoryBinder(activity, actions, imageLoader, login));
        renderers.put(5, new EventCellBinder(activity, actions, imageLoader, login));
        renderers.put(6, new DaysCounterCellBinder(activity, actions, imageLoader, login));
        renderers.put(7, new PostCellBinder(activity, actions, imageLoader, login));
        renderers.put(8, new WidgetStoryBinder(activity, actions, imageLoader, login));
        renderers.put(9, new AwardStoryBinder(activity, actions, imageLoader, login));

        // Several story types share a key: 1, 5, 20 and 26 all go to key 1. For example, story
        // type 21 maps to key 7, which is the PostCellBinder, and type 10 maps to key 5, the
        // EventCellBinder.
        typeMapping.put(1, 1);
        typeMapping.put(5, 1);
        typeMapping.put(7, 2);
        typeMapping.put(6, 3);
        typeMapping.put(4, 4);
        typeMapping.put(10, 5);
        typeMapping.put(9, 6);
        typeMapping.put(21, 7);
        typeMapping.put(22, 8);
        typeMapping.put(20, 1);
        typeMapping.put(24, 9);
        typeMapping.put(26, 1);
    }

    /**
     * Checks the same keys 0 to 9 that the constructor registers, and works without an instance.
     */
    public static boolean isKnownType(int type) {
        return type == 0 || type == 1 || type == 4 || type == 3
                || type == 2 || type == 5 || type == 6 || type == 7
                || type == 8 || type == 9;
    }

    public CellRenderer getRenderer(int type) {
        return (CellRenderer) renderers.get(type);
    }

    public int getMappedType(int storyType) {
        // A story type missing from the table returns -1; for example, type 2 gives -1.
        // getRenderer(-1) then finds no entry and returns null.
        Integer mapped = typeMapping.containsKey(storyType) ? (Integer) typeMapping.get(storyType) : null;
        return mapped != null ? mapped : -1;
    }
}
