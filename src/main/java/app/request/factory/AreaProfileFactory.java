/*
 * ContentFactory that shows an AreaCoworkersFragment built from the stored area alone; create does
 * not attach the listener it receives.
 */
package app.request.factory;

import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.CompanyArea;

import app.base.BaseFragment;
import app.coworkers.AreaCoworkersFragment;
import app.home.CategoryListener;

public class AreaProfileFactory implements ContentFactory {

    private CompanyArea area;
    private Category category;

    public AreaProfileFactory(CompanyArea area, Category category) {
        this.area = area;
        this.category = category;
    }

    @Override
    public BaseFragment create(CategoryListener listener) {
        return AreaCoworkersFragment.newInstance(area);
    }
}
