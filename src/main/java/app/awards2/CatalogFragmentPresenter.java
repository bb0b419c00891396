/*
 * Connects a catalog tab's view to CatalogPresenterImpl, which calls back into this presenter. The
 * constructor first replays the cached JSON through the same load handlers that the server's
 * answer uses, then starts a refresh. The first load creates the adapter, and later loads update
 * it in place. coin and totalBalance hold the values from the latest response, and both the
 * adapters and the row click read them.
 */
package app.awards2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valtevel.brasarex.beans.Coin;
import com.valtevel.brasarex.beans.ProductCatalog;
import com.valtevel.brasarex.beans.ProductCatalogCategory;
import com.valtevel.brasarex.dto.response.ResponseCatalog;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

/**
 * Presenter of one catalog tab. "type_list" 1001 is the catalog: its products, filtered by the
 * category chosen in the filter menu; 1002 is the user's exchanges over the balance footer. The
 * cached copy shows first, then the server's answer replaces it. A tapped row opens the product.
 */
public class CatalogFragmentPresenter implements CatalogView {

    private final CatalogFragmentView view;
    private final CatalogPresenter dataSource;
    private final boolean exchanges;

    private Coin coin = new Coin();
    private int totalBalance;
    private ArrayList products = new ArrayList();
    private CatalogAdapter catalogAdapter;
    private HistoryAdapter historyAdapter;

    public CatalogFragmentPresenter(CatalogFragmentView view, Bundle arguments) {
        this.view = view;
        // Null arguments, or any type_list other than 1002, select catalog mode.
        this.exchanges = arguments != null && arguments.getInt("type_list") == 1002;
        CatalogPresenterImpl source = new CatalogPresenterImpl(view.getContext());
        // The presenter is attached before the cache replay and the refresh, so their callbacks
        // reach it.
        source.attachView(this);
        this.dataSource = source;

        String cache = exchanges ? dataSource.getTransactionsCache() : dataSource.getProductsCache();
        if (!TextUtils.isEmpty(cache)) {
            // A null or empty cache skips the replay; otherwise the parsed cache creates the
            // adapter, and the server's answer later updates it.
            ResponseCatalog cached = JsonResponseParser.parseCatalog(cache);
            if (exchanges) {
                onTransactionsLoaded(cached);
            } else {
                onProductsLoaded(cached);
            }
        }
        if (exchanges) {
            dataSource.refreshTransactions();
        } else {
            dataSource.refreshProducts();
        }
    }

    private void onRowClick(View row) {
        // A row opens the product only when its tag is a ProductCatalog; any other tag is ignored.
        if (row.getTag() instanceof ProductCatalog) {
            view.openProductDetail(coin, totalBalance, (ProductCatalog) row.getTag());
        }
    }

    private void readTotals(ResponseCatalog body) {
        coin = body.getCoin();
        totalBalance = body.getTotalBalance();
        // Totals are read before the adapters are built, so the adapters and row clicks use the
        // coin and balance from the same response.
        view.openDetail(coin, totalBalance);
    }

    @Override
    public void onProductsLoaded(ResponseCatalog body) {
        readTotals(body);
        // products keeps the full list, because showCategory filters from it and not from what the
        // adapter currently shows.
        products = body.getProductCatalogs();
        ArrayList categories = new ArrayList();
        ArrayList<String> categoryIds = new ArrayList<>();
        for (Object item : products) {
            ProductCatalogCategory category = ((ProductCatalog) item).getProductCatalogCategory();
            // Categories are deduplicated by id in first-seen order; products in categories A, B,
            // A yield [A, B]. Products with no category add nothing here.
            if (category != null && !categoryIds.contains(category.getId())) {
                categoryIds.add(category.getId());
                categories.add(category);
            }
        }
        view.showCategories(categories);
        if (catalogAdapter == null) {
            catalogAdapter = new CatalogAdapter(view.getActivity(), coin, products, this::onRowClick);
            view.setAdapter(catalogAdapter);
        } else {
            // A reload passes the full list to the adapter, so any category filter chosen earlier
            // is no longer applied.
            catalogAdapter.updateData(coin, products);
        }
    }

    @Override
    public void onTransactionsLoaded(ResponseCatalog body) {
        readTotals(body);
        if (historyAdapter == null) {
            historyAdapter = new HistoryAdapter(view.getActivity(), coin, totalBalance, body.getConversionCatalogs(), this::onRowClick);
            view.setAdapter(historyAdapter);
        } else {
            historyAdapter.updateData(coin, totalBalance, body.getConversionCatalogs());
        }
    }

    @Override
    public void showCategory(ProductCatalogCategory category) {
        // A filter chosen before any products have loaded is ignored.
        if (catalogAdapter == null) {
            return;
        }
        ArrayList shown = new ArrayList();
        for (Object item : products) {
            ProductCatalogCategory itemCategory = ((ProductCatalog) item).getProductCatalogCategory();
            // A null category shows every product; products with no category appear only in that
            // case.
            if (category == null || (itemCategory != null && itemCategory.getId().equals(category.getId()))) {
                shown.add(item);
            }
        }
        catalogAdapter.updateData(coin, shown);
    }

    @Override
    public void errorService(HappyException exception) {
        view.errorService(exception);
    }

    @Override
    public void finishLoading() {
        view.showLoading(false);
        view.finishLoading();
    }

    @Override
    public void startLoading(String textLoading, boolean menuVisible) {
        // Both arguments are ignored; only the loading state is switched on.
        view.showLoading(true);
    }
}
