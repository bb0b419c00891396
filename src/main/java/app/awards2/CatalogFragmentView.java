/*
 * Declares what a catalog presenter can ask of the catalog fragment: install the adapter, toggle
 * loading, show categories, messages and errors, and open the detail screens.
 */
package app.awards2;

import com.valtevel.brasarex.beans.Coin;
import com.valtevel.brasarex.beans.ProductCatalog;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.base.BaseView;

public interface CatalogFragmentView extends BaseView {

    void setAdapter(Object adapter);

    void showLoading(boolean show);

    void showCategories(ArrayList body);

    void openDetail(Coin coin, int total);

    void errorService(HappyException exception);

    void openProductDetail(Coin coin, int total, ProductCatalog productCatalog);

    void showMessage(String message);
}
