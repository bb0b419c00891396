package app.request.factory;

import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.CompanyArea;

import app.base.BaseFragment;
import app.category.CategoryFragment;
import app.dalravo.DalraVoFragment;
import app.home.CategoryListener;

public class CategoryRouterFactory implements ContentFactory {

    private CompanyArea area;
    private Category category;

    public CategoryRouterFactory(CompanyArea area, Category category) {
        this.area = area;
        this.category = category;
    }

    @Override
    public BaseFragment create(CategoryListener listener) {
        // The id is compared as the exact string "-4", so category and its id must be non-null.
        // Either match routes to CategoryFragment, and everything else goes to
        // DalraVoFragment.
        if (category.getId().equals(String.valueOf(-4)) || 12 == category.getType()) {
            CategoryFragment dalraVoFragment = CategoryFragment.newInstance(category, area);
            dalraVoFragment.setCategoryListener(listener);
            return dalraVoFragment;
        } else {
            DalraVoFragment dalraVoFragment = DalraVoFragment.newInstance(category, area, true);
            dalraVoFragment.setCategoryListener(listener);
            return dalraVoFragment;
        }
    }
}
