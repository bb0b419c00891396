/*
 * Calls the presenter makes on its attached view: loaded products or transactions, a chosen
 * category, errors, and the start and end of loading.
 */
package app.awards2;

import com.valtevel.brasarex.beans.ProductCatalogCategory;
import com.valtevel.brasarex.dto.response.ResponseCatalog;
import com.valtevel.brasarex.utils.exceptions.HappyException;

public interface CatalogView {

    void onProductsLoaded(ResponseCatalog body);

    void onTransactionsLoaded(ResponseCatalog body);

    void showCategory(ProductCatalogCategory body);

    void errorService(HappyException exception);

    void finishLoading();

    void startLoading(String textLoading, boolean menuVisible);

}
