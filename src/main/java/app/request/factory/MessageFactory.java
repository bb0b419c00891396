/*
 * ContentFactory that opens a GroupSettingsFragment for the stored area. The listener is passed
 * into newInstance instead of being set afterwards, and the stored category is kept but not used.
 */
package app.request.factory;

import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.CompanyArea;

import app.base.BaseFragment;
import app.groups.settings.GroupSettingsFragment;
import app.home.CategoryListener;

public class MessageFactory implements ContentFactory {

    private CompanyArea area;
    private Category category;

    public MessageFactory(CompanyArea area, Category category) {
        this.area = area;
        this.category = category;
    }

    @Override
    public BaseFragment create(CategoryListener listener) {
        return GroupSettingsFragment.newInstance(area, listener);
    }
}
