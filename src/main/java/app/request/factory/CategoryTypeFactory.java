/*
 * ContentFactory that chooses the fragment by category type and attaches the listener in both
 * branches.
 */
package app.request.factory;

import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.CompanyArea;

import app.base.BaseFragment;
import app.category.CategoryFragment;
import app.home.CategoryListener;
import app.home.HomeFragment;

public class CategoryTypeFactory implements ContentFactory {

    private CompanyArea area;
    private Category category;


    public CategoryTypeFactory(CompanyArea area, Category category) {
        this.area = area;
        this.category = category;
    }


    @Override
    public BaseFragment create(CategoryListener listener) {
        // Only type 14 gets a CategoryFragment; any other type, for example 12, gets a
        // HomeFragment. Both branches pass the same category and area, and category must be
        // non-null.
        if (14 == category.getType()) {
            CategoryFragment fragment = CategoryFragment.newInstance(category, area);
            fragment.setCategoryListener(listener);
            return fragment;
        } else {
            HomeFragment fragment = HomeFragment.newInstance(category, area);
            fragment.setCategoryListener(listener);
            return fragment;
        }
    }
}
