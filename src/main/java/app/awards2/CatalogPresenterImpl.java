/*
 * Loads two catalog responses, products and transactions, through static service calls, and keeps
 * each one's last value in a DbHelper cache keyed per logged-in user. Each refresh reads the
 * cached string, shows a loading indicator only if that string is empty, and passes it with the
 * user id in a Bundle. The matching callback compares the fresh value with the cached one and only
 * pushes data to the view and rewrites the cache when they differ. Every callback is ignored while
 * no view is attached, so attachView must come before results arrive.
 */
package app.awards2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.cache4.CacheKeys;
import app.cache4.DbHelper;

import awards.service.CatalogDetailService;
import awards.service.CatalogService;

import com.valtevel.brasarex.dto.response.ResponseCatalog;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

class CatalogPresenterImpl implements CatalogPresenter, CatalogService.CatalogCallback, CatalogDetailService.CatalogDetailCallback {

    private CatalogView view;

    private final Context context;

    private final DbHelper cache;

    public CatalogPresenterImpl(Context context) {
        this.context = context;
        cache = DbHelper.getInstance(context);
    }

    @Override
    public void onCatalogDetailLoaded(ResponseCatalog body, Bundle bundle, String cacheValue) {
        if (view != null) {
            // A changed cached value, or a missing one such as null when nothing was stored, makes
            // equals false, so the view gets the new products and the new value is saved; an
            // unchanged value skips both. The user id comes from the Bundle rather than the
            // current login, so the value is stored under the user who made the request.
            if (!cacheValue.equals(bundle.getString("cache"))) {
                view.onProductsLoaded(body);
                cache.putValue(CacheKeys.conversionsKey(bundle.getString("user_id")), cacheValue);
            }
            view.finishLoading();
        }
    }

    @Override
    public void refreshProducts() {

        // Nothing happens without a login, not even finishLoading.
        ResponseLogin login = currentLogin();

        if (login != null) {

            String url = UrlBuilder.getCatalogDetailUrl(login.getSessionId(), ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));

            String cacheValue = cache.getValue(CacheKeys.conversionsKey(login.getId()));

            if (view != null && TextUtils.isEmpty(cacheValue)) {
                view.startLoading(SessionStore.getText("LOADING"), false);
            }

            Bundle bundle = new Bundle();
            bundle.putString("cache", cacheValue);
            bundle.putString("user_id", login.getId());

            CatalogDetailService.loadCatalogDetail(url, bundle, this);
        }
    }

    /**
     * Products read and write conversionsKey and transactions catalogKey, matching the keys their
     * callbacks write.
     */
    @Override
    public String getProductsCache() {
        ResponseLogin login = currentLogin();

        if (login != null) {
            return cache.getValue(CacheKeys.conversionsKey(login.getId()));
        } else {
            return "";
        }
    }

    @Override
    public String getTransactionsCache() {
        ResponseLogin login = currentLogin();

        if (login != null) {
            return cache.getValue(CacheKeys.catalogKey(login.getId()));
        } else {
            return "";
        }
    }

    @Override
    public void attachView(CatalogView view) {
        this.view = view;
    }

    @Override
    public void refreshTransactions() {
        ResponseLogin login = currentLogin();

        if (login != null) {

            String url = UrlBuilder.getCatalogUrl(login.getSessionId(), ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));

            String cacheValue = cache.getValue(CacheKeys.catalogKey(login.getId()));

            if (view != null && TextUtils.isEmpty(cacheValue)) {
                view.startLoading(SessionStore.getText("LOADING"), false);
            }
            Bundle bundle = new Bundle();
            bundle.putString("cache", cacheValue);
            bundle.putString("user_id", login.getId());

            CatalogService.loadCatalog(url, bundle, this);
        }
    }

    /**
     * Looked up on every call rather than stored, so each request uses whichever login is current
     * at that moment.
     */
    public ResponseLogin currentLogin() {
        return ResponseLogin.getInstance(context);
    }

    @Override
    public void failureCall(HappyException exception) {
        // Error path used by both loads: the error is reported first, then loading is ended.
        if (view != null) {
            view.errorService(exception);
            view.finishLoading();
        }
    }

    @Override
    public void onCatalogLoaded(ResponseCatalog body, Bundle bundle, String cacheValue) {
        if (view != null) {
            if (!cacheValue.equals(bundle.getString("cache"))) {
                view.onTransactionsLoaded(body);
                cache.putValue(CacheKeys.catalogKey(bundle.getString("user_id")), cacheValue);
            }
            view.finishLoading();
        }
    }
}
