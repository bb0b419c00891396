/*
 * ContentFactory that builds an AreaSummaryFragment from the stored area and category and returns
 * it as is, without attaching the listener passed to create.
 */
package app.request.factory;

import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.CompanyArea;

import app.base.BaseFragment;
import app.areasummary.AreaSummaryFragment;
import app.home.CategoryListener;

public class AreaSummaryFactory implements ContentFactory {

    private final CompanyArea area;
    private final Category category;

    public AreaSummaryFactory(CompanyArea area, Category category) {
        this.area = area;
        this.category = category;
    }

    @Override
    public BaseFragment create(CategoryListener listener) {
        return AreaSummaryFragment.newInstance(area, category);
    }
}
