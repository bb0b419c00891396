/*
 * ContentFactory that opens a GroupsFragment for the stored area's id. create calls area.getId(),
 * so area must be non-null, and it calls newInstance on a fresh GroupsFragment without attaching
 * the listener.
 */
package app.request.factory;

import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.CompanyArea;

import app.areas.GroupsFragment;
import app.base.BaseFragment;
import app.home.CategoryListener;

public class AreaLookupFactory implements ContentFactory {

    private final CompanyArea area;
    private final Category category;


    public AreaLookupFactory(CompanyArea area, Category category) {
        this.area = area;
        this.category = category;
    }

    @Override
    public BaseFragment create(CategoryListener listener) {
        return new GroupsFragment().newInstance(area.getId());
    }
}
