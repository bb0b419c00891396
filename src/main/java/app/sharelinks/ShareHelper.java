package app.sharelinks;

import android.app.Activity;

import java.io.IOException;

import app.links.ShareLink;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches a banner's link off the main thread, following its redirects, and hands the final
 * address to the listener on the activity's UI thread. A link that can't be fetched is handed on
 * as given.
 */
public class ShareHelper {

    public interface LinkListener {
        void onLink(ShareLink link);
    }

    private final Activity activity;
    private final OkHttpClient client = new OkHttpClient();

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    public void fetchLink(LinkListener listener, String url) {
        Request request;
        try {
            request = new Request.Builder().url(url).head().build();
        } catch (IllegalArgumentException e) {
            deliver(listener, url);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(listener, url);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String finalUrl = response.request().url().toString();
                response.close();
                deliver(listener, finalUrl);
            }
        });
    }

    private void deliver(LinkListener listener, String url) {
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(() -> listener.onLink(new ShareLink(url)));
        }
    }
}
