/*
 * ContentFactory that builds an EventsFragment from the area and category given at construction;
 * create does not attach the listener it receives.
 */
package app.request.factory;

import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.CompanyArea;

import app.base.BaseFragment;
import app.home.CategoryListener;
import events.EventsFragment;

public class AreaDetailFactory implements ContentFactory {

    private final CompanyArea area;
    private final Category category;

    public AreaDetailFactory(CompanyArea area, Category category) {
        this.area = area;
        this.category = category;
    }

    @Override
    public BaseFragment create(CategoryListener listener) {
        return EventsFragment.newInstance(area, category);
    }
}
