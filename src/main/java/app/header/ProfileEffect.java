package app.header;

import com.valtevel.brasarex.beans.Category;

/**
 * Hears the category that the user picks in the feed's category header (ChangeStatusListener).
 */
public interface ProfileEffect {
    void onCategorySelected(Category category);
}
