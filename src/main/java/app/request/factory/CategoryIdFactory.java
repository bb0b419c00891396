/*
 * ContentFactory that opens a ProcessListFragment keyed only by the category's id. category must
 * be non-null because create calls getId on it, and the listener is not attached.
 */
package app.request.factory;

import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.CompanyArea;

import app.base.BaseFragment;
import app.home.CategoryListener;
import app.wall.process.ProcessListFragment;

public class CategoryIdFactory implements ContentFactory {

    private final CompanyArea area;
    private final Category category;


    public CategoryIdFactory(CompanyArea area, Category category) {
        this.area = area;
        this.category = category;
    }



    @Override
    public BaseFragment create(CategoryListener listener) {
        return  ProcessListFragment.newInstance(category.getId());
    }
}
