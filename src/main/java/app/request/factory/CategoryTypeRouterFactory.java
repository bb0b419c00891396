/*
 * ContentFactory that routes on category type, returning either a CategoryFragment with the
 * listener attached or a WikiListFragment without one.
 */
package app.request.factory;

import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.CompanyArea;

import app.base.BaseFragment;
import app.category.CategoryFragment;
import app.home.CategoryListener;
import app.ui.wiki.WikiListFragment;

public class CategoryTypeRouterFactory implements ContentFactory {

    private final CompanyArea area;
    private final Category category;


    public CategoryTypeRouterFactory(CompanyArea area, Category category) {
        this.area = area;
        this.category = category;
    }

    @Override
    public BaseFragment create(CategoryListener listener) {

        // Only type 19 reaches CategoryFragment; every other value, say 14, falls through to a
        // WikiListFragment built from the same category and area.
        if (19 == category.getType()) {
            CategoryFragment fragment = CategoryFragment.newInstance(category, area);
            fragment.setCategoryListener(listener);
            return fragment;
        } else {
            return WikiListFragment.newInstance(category, area);
        }

    }
}
