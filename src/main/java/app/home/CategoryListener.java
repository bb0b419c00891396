/*
 * Callbacks for category and area events: placement at a position, clearing, area or position
 * selection, long-click and opening.
 */
package app.home;

import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.CompanyArea;

public interface CategoryListener {
    void onCategoryPosition(Category category, int position);

    void onCategoriesCleared();

    void onAreaSelected(CompanyArea area);

    void onPositionSelected(int position);

    void onCategoryLongClick(Category cat);

    void onCategoryOpen(Category category);
}
