package app.web;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.melnenix.core.config.domain.ConfigJavaHelper;
import com.valtevel.brasarex.dto.response.ResponseLogin;

import org.koin.java.KoinJavaComponent;

import app.urls.ResolvedUrl;

/**
 * Decides how an external content address is opened: a page of the company's own server (the
 * host the app is configured for) is opened with the user's session as bearer token; any other
 * address as it is.
 */
public class UrlResolver {

    public interface Callback {
        void onResolved(ResolvedUrl resolved);
    }

    private final Activity activity;

    public UrlResolver(Activity activity) {
        this.activity = activity;
    }

    public void resolve(Callback callback, String url) {
        ResponseLogin user = ResponseLogin.getInstance(activity);
        String host = Uri.parse(url == null ? "" : url).getHost();
        ConfigJavaHelper config = KoinJavaComponent.get(ConfigJavaHelper.class);
        String companyHost = Uri.parse(config.getHost()).getHost();
        if (user != null && !TextUtils.isEmpty(host) && host.equalsIgnoreCase(companyHost)) {
            callback.onResolved(new ResolvedUrl(url, user.getSessionId()));
        } else {
            callback.onResolved(new ResolvedUrl(url));
        }
    }
}
