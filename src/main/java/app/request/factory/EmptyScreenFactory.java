/*
 * ContentFactory that returns a new EmptyScreen whatever its input; the stored area and category
 * and the listener passed to create are never used.
 */
package app.request.factory;

import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.CompanyArea;

import app.base.BaseFragment;
import app.empty.EmptyScreen;
import app.home.CategoryListener;

public class EmptyScreenFactory implements ContentFactory {

    private final CompanyArea area;
    private final Category category;

    public EmptyScreenFactory(CompanyArea area, Category category) {
        this.area = area;
        this.category = category;
    }

    @Override
    public BaseFragment create(CategoryListener listener) {
          return EmptyScreen.newInstance();
    }
}
