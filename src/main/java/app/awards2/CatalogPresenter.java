/*
 * Declares refreshes and cache lookups for products and transactions, plus view attachment.
 */
package app.awards2;

public interface CatalogPresenter {

    void refreshProducts();
    String getProductsCache();
    String getTransactionsCache();

    void attachView(CatalogView view);

    void refreshTransactions();

}
