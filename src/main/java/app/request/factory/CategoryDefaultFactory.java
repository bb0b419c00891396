/*
 * ContentFactory that always produces a CategoryFragment for the stored category and area,
 * whatever the category's type or id, and attaches the given listener before returning it.
 */
package app.request.factory;

import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.CompanyArea;

import app.base.BaseFragment;
import app.category.CategoryFragment;
import app.home.CategoryListener;

public class CategoryDefaultFactory implements ContentFactory {

    private CompanyArea area;
    private Category category;


    public CategoryDefaultFactory(CompanyArea area, Category category){
        this.area = area;
        this.category = category;
    }


    @Override
    public BaseFragment create(CategoryListener listener) {
        CategoryFragment fragment = CategoryFragment.newInstance(category, area);
        fragment.setCategoryListener(listener);
        return fragment;
    }
}
