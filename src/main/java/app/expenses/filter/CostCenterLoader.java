/*
 * Fetches the cost center list for the expense filter and passes the outcome to a single attached
 * BaseView. loadCostCenters reads the current login and builds the request URL from its session
 * id, the app version and the app language. It then shows a localized progress message and hands
 * itself to CostcenterRequest as the callback, which later calls either onCostcenterLoaded or
 * failureCall. setView must be called before loading; while no view is attached, both callbacks do
 * nothing.
 */
package app.expenses.filter;

import android.content.Context;

import app.base.mvp.BaseView;
import app.cache4.DbHelper;
import app.expenses.detail.CostcenterRequest;

import com.valtevel.brasarex.dto.response.ResponseExpenseCostcenter;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

public class CostCenterLoader implements CostcenterRequest.CostcenterCallback {
    private final DbHelper cache;
    private final Context context;
    private BaseView view;

    public CostCenterLoader(Context context) {
        this.context = context;
        this.cache = DbHelper.getInstance(context);
    }

    @Override
    public void onCostcenterLoaded(ResponseExpenseCostcenter responseExpenseCostcenter) {
        BaseView baseView = this.view;
        if (baseView != null) {
            baseView.onResult(responseExpenseCostcenter);
            this.view.finishLoading();
        }
    }

    public ResponseLogin getLogin() {
        return ResponseLogin.getInstance(this.context);
    }

    public void loadCostCenters() {
        // With no login the method returns without a request, so no callback and no finishLoading
        // follow.
        ResponseLogin login = getLogin();
        if (login != null) {
            String url = UrlBuilder.buildCostCentersUrl(login.getSessionId(), ContextUtils.getAppVersionCode(this.context), ContextUtils.getAppLanguage(this.context));
            BaseView baseView = this.view;
            if (baseView != null) {
                baseView.showMessage(SessionStore.getText("PREPARING"));
            }
            CostcenterRequest.loadCostcenter(url, this);
        }
    }

    public void setView(BaseView baseView) {
        this.view = baseView;
    }

    @Override
    public void failureCall(HappyException happyException) {
        // On failure the order is the reverse of success: loading is finished first, then the
        // error is passed on.
        BaseView baseView = this.view;
        if (baseView != null) {
            baseView.finishLoading();
            this.view.errorService(happyException);
        }
    }
}
