/*
 * Screen contract driven by WikiPresenter. It covers progress and loading text, layout setup,
 * installing the category adapter, opening a category from a Bundle, and showing errors.
 */
package wiki;

import android.os.Bundle;

import app.adapter.CategoryAdapter;
import app.base.BaseView;
import com.valtevel.brasarex.utils.exceptions.HappyException;

public interface WikiScreen extends BaseView {

    void errorService(HappyException exception);

    void showProgress();

    void initLayout();

    void setCategoryAdapter(CategoryAdapter categoryAdapter);

    void openCategory(Bundle bundle);

    void showLoading(String message);
}
