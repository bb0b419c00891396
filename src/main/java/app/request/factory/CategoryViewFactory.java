/*
 * ContentFactory that always returns a HomeFragment for the stored category and area with the
 * listener attached. It does not branch on the category's type or id.
 */
package app.request.factory;

import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.CompanyArea;

import app.base.BaseFragment;
import app.home.CategoryListener;
import app.home.HomeFragment;

public class CategoryViewFactory implements ContentFactory {

    private CompanyArea area;
    private Category category;

    public CategoryViewFactory(CompanyArea area, Category category) {
        this.area = area;
        this.category = category;
    }

    @Override
    public BaseFragment create(CategoryListener listener) {
        HomeFragment fragment = HomeFragment.newInstance(category, area);
        fragment.setCategoryListener(listener);
        return fragment;
    }
}
