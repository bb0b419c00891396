/*
 * Fetches the process wall and single processes for the presenter. loadCachedWall returns the wall
 * stored for the category and user at once and also requests a fresh copy; the request args carry
 * the cached text so onWallResponse can tell whether anything changed. Only a changed wall is
 * stored and passed to the presenter, while loading is finished either way. Each callback checks
 * that a presenter is attached, so results arriving without one are dropped.
 */
package app.wall.process;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.brasarex.beans.Process;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseProcessUser;
import com.valtevel.brasarex.dto.response.ResponseWallProcess;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.Localizer;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.cache4.CacheKeys;
import app.cache4.DbHelper;
import status.ProcessRequests;

public class ProcessRepository implements ProcessDataSource, ProcessRequests.ProcessListener, ProcessRequests.ResponseListener {

    private final Context context;
    private final DbHelper cache;
    private ProcessPresenter presenter;

    public ProcessRepository(Context context) {
        this.context = context;
        this.cache = DbHelper.getInstance(context);
    }

    @Override
    public void onProcessResponse(ResponseProcessUser response, Bundle args) {
        if (presenter != null) {
            // The detail is opened for the Process that requestProcess put in the args.
            Process process = (Process) args.getSerializable("Process");
            if (process != null) {
                presenter.showProcessDetail(process);
            }
            presenter.finishLoading();
        }
    }

    @Override
    public void onWallResponse(ResponseWallProcess response, Bundle args, String raw) {
        if (presenter != null) {
            String cachedRaw = args.getString("cache");
            // Comparing raw text skips work when nothing changed. Example: with an empty cache the
            // first response differs from it, so it is stored and shown.
            if (!raw.equals(cachedRaw)) {
                ResponseLogin login = getLogin();
                // Without a login the wall is not stored, but the presenter still receives it.
                if (login != null) {
                    String key = CacheKeys.processWallKey(args.getString("category_id"), login.getId());
                    cache.putValue(key, raw);
                }
                presenter.onWallLoaded(response);
            }
            presenter.finishLoading();
        }
    }

    public ResponseLogin getLogin() {
        return ResponseLogin.getInstance(context);
    }

    @Override
    public void failureCall(HappyException error) {
        if (presenter != null) {
            // Loading is finished before the error is shown.
            presenter.finishLoading();
            presenter.errorService(error);
        }
    }

    @Override
    public ResponseWallProcess loadCachedWall(String categoryId) {
        ResponseLogin login = getLogin();
        ResponseWallProcess wall = null;
        if (login != null) {
            // The cache key combines the category id and the user id, so each user keeps a
            // separate wall per category.
            String key = CacheKeys.processWallKey(categoryId, login.getId());
            String cache = this.cache.getValue(key);
            try {
                wall = JsonResponseParser.parseWallProcess(cache);
            } catch (HappyException e) {
                e.printStackTrace();
            }
            String url = UrlBuilder.getProcessWallUrl(
                    login.getSessionId(),
                    categoryId,
                    ContextUtils.getAppVersionCode(context),
                    ContextUtils.getAppLanguage(context)
            );
            // Loading is shown only when there is no cached text, since otherwise the cached wall
            // is displayed while the request runs.
            if (TextUtils.isEmpty(cache) && presenter != null) {
                presenter.showLoading(Localizer.getText("LOADING"));
            }
            Bundle args = new Bundle();
            // The cached text goes with the request so the response can be compared against it.
            args.putString("cache", cache);
            args.putString("category_id", categoryId);
            ProcessRequests.request(url, args, this);
        }
        // Returned before the request finishes; null when there is no login or the cached text
        // fails to parse.
        return wall;
    }

    @Override
    public void requestProcess(Process process) {
        ResponseLogin login = getLogin();
        if (login != null) {
            String url = UrlBuilder.getProcessUrl(
                    login.getSessionId(),
                    process.getId(),
                    ContextUtils.getAppVersionCode(context),
                    ContextUtils.getAppLanguage(context)
            );
            if (presenter != null) {
                presenter.showLoading(Localizer.getText("LOADING"));
            }
            Bundle args = new Bundle();
            args.putSerializable("Process", process);
            ProcessRequests.requestProcess(url, args, this);
        }
    }

    @Override
    public void attachView(ProcessPresenter presenter) {
        // Must be called before any request for its results to reach a presenter.
        this.presenter = presenter;
    }
}
