/*
 * Screen operations the presenter drives: toggling the empty state, updating the header, reporting
 * service errors and opening a category, plus the binding and fragment it needs.
 */
package app.dalravo;

import androidx.fragment.app.Fragment;

import app.mvp.BaseView;

import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.binding.WallListFragmentBinding;

interface AreaView extends BaseView {

    void showEmptyState(boolean visible);

    void setHeader(String title, String image_url, String imageProvider);

    void errorService(HappyException exception);

    WallListFragmentBinding getBinding();

    void openCategory(Category item);

    Fragment getFragment();
}
