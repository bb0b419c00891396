/*
 * ContentFactory that opens an ExternalContentWebviewFragment built from the category alone and
 * attaches the given listener; the stored area is not passed to the fragment.
 */
package app.request.factory;

import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.CompanyArea;

import app.base.BaseFragment;
import app.externalcontent.ExternalContentWebviewFragment;
import app.home.CategoryListener;

public class CategoryFormFactory implements ContentFactory {

    private final CompanyArea area;
    private final Category category;

    public CategoryFormFactory(CompanyArea area, Category category) {
        this.area = area;
        this.category = category;
    }

    @Override
    public BaseFragment create(CategoryListener listener) {
        ExternalContentWebviewFragment fragment = ExternalContentWebviewFragment.newInstance(category);
        fragment.setCategoryListener(listener);
        return fragment;
    }
}
