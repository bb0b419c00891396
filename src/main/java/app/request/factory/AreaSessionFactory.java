/*
 * ContentFactory that opens a ChatFragment for the stored area and attaches the given listener
 * before returning it.
 */
package app.request.factory;

import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.CompanyArea;

import app.base.BaseFragment;
import app.chat.ChatFragment;
import app.home.CategoryListener;

public class AreaSessionFactory implements ContentFactory {

    private final CompanyArea area;
    private final Category category;

    public AreaSessionFactory(CompanyArea area, Category category) {
        this.area = area;
        this.category = category;
    }

    @Override
    public BaseFragment create(CategoryListener listener) {
        CompanyArea area = this.area;
        // The individual flag is read from the area itself, so area must be non-null; the last
        // option is always passed as false here.
        ChatFragment fragment = ChatFragment.newInstanceWithOptions(area, area.isIndividual(), false);
        fragment.setCategoryListener(listener);
        return fragment;
    }
}
