/*
 * Builds the Retrofit clients for the admin and status servers on one OkHttp setup whose
 * interceptors run in the order added: host rerouting first, then per-request timeouts, then the
 * client id header. The admin client is built lazily and cached in a static field by client(),
 * while createStatusClient builds a new one on each call. Host strings go through parseHost so
 * that comparisons see lower-case bare hosts. Both clients post callbacks through the shared
 * main-thread executor and try the app's response-body converter before the scalars converter.
 */
package app.network.http;

import android.content.Context;
import android.text.TextUtils;

import com.melnenix.core.config.domain.ConfigJavaHelper;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.Logger;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.http2.ResponseBody;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.koin.java.KoinJavaComponent;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public abstract class ApiClient {

    /**
     * Computed once when the class loads, from the default admin URL; parseHost reduces it to the
     * bare lower-case host, with no scheme or path.
     */
    private static final String adminHost = parseHost("https://admin.platform.example");

    static String adminHost() {
        return adminHost;
    }

    static String normalizeHost(String host) {
        return parseHost(host);
    }

    /**
     * Returns true whenever skipSession is false. Otherwise it returns true only when
     * isSessionEmpty gives false, which happens for a non-empty "session_id" or for text that
     * fails to parse. For example, skipSession true with {"session_id":""} gives false.
     */
    public static boolean shouldSkipSession(boolean skipSession, String session){
        if (!skipSession){
            return true;
        }
        return !isSessionEmpty(session);
    }

    /**
     * Cached admin client; it stays null until the first client() call.
     */
    private static Retrofit client = null;

    /**
     * Calls answer on the main thread, where the callers touch their views: Retrofit does so by
     * itself only where it finds Android's VM, not on another host of the app's classes.
     */
    private static final java.util.concurrent.Executor mainThread = new app.tasks.TaskQueue()::post;
    private static final String httpScheme = "https:/";

    public static String storageUrl() {
        return "https://admin.platform.example/storage/resources/";
    }

    public static String httpScheme() {
        return httpScheme;
    }

    /**
     * Wraps a ready JSON string with an explicit UTF-8 JSON media type; the string itself is not
     * checked.
     */
    public static RequestBody jsonBody(String data) {
        return RequestBody.create(data, MediaType.parse("application/json; charset=utf-8"));
    }

    // Returns the lower-cased host of a URL, or the trimmed value itself when it is not a URL
    private static String parseHost(String host) {
        if (host == null) {
            return null;
        }
        String value = host.trim();
        if (value.isEmpty()) {
            return null;
        }

        // Only values with a scheme separator are parsed. If HttpUrl.parse rejects one, value
        // keeps the trimmed input and is lower-cased as is.
        final HttpUrl parsedUrl = value.contains("://") ? HttpUrl.parse(value) : null;
        if (parsedUrl != null) {
            value = parsedUrl.host();
        }
        if (value == null) {
            return null;
        }
        return value.toLowerCase(Locale.ROOT);
    }

    /**
     * Reports empty when "session_id" is missing or blank. A null or malformed string throws
     * inside the try, is logged, and yields false, so it counts as not empty.
     */
    private static boolean isSessionEmpty(String session) {
        try {
            JSONObject sessionJson = new JSONObject(session);
            if (sessionJson.has("session_id") && sessionJson.has("session_id") && !TextUtils.isEmpty(sessionJson.getString("session_id"))) {
                return false;
            }
            return true;
        } catch (Exception e) {
            Logger.error("RetrofitHappyClient", "Empty session", e);
        }
        return false;
    }

    /**
     * The first call builds the admin client and every later call returns that same instance.
     */
    public static Retrofit client() {
        if (client == null) {
            client = createApiClient();
        }
        return client;
    }

    private static OkHttpClient buildHttpClient() {
        return new OkHttpClient.Builder().addInterceptor(hostRoutingInterceptor()).addInterceptor(chain -> {
            int to = 60;
            // Any URL containing "maintenance.json" gets 3-second connect, write and read timeouts
            // so it fails fast. Every other request keeps 60 seconds, the same as the builder
            // defaults, and the one-minute call timeout applies to all.
            if (chain.request().url().toString().contains("maintenance.json")) {
                to = 3;
            }
            int delay = to;
            return chain.withConnectTimeout(delay, TimeUnit.SECONDS).withWriteTimeout(delay, TimeUnit.SECONDS).withReadTimeout(delay, TimeUnit.SECONDS).proceed(chain.request());
        }).addInterceptor(clientIdInterceptor()).connectTimeout(1, TimeUnit.MINUTES).readTimeout(1, TimeUnit.MINUTES).writeTimeout(1, TimeUnit.MINUTES).callTimeout(1, TimeUnit.MINUTES).build();
    }


    /**
     * Adds a "Clientid" header with the numeric id read from the Koin-provided Context on every
     * request, so a changed id applies from the next call on.
     */
    private static Interceptor clientIdInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                int clientId = ContextUtils.getClientId(KoinJavaComponent.get(Context.class));
                Request newRequest = chain.request().newBuilder().addHeader("Clientid", String.valueOf(clientId)).build();
                return chain.proceed(newRequest);
            }
        };
    }


    // Reroutes requests aimed at the default admin host to the configured host
    private static Interceptor hostRoutingInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                // Local copy of the normalized default admin host, the same value as adminHost();
                // it hides the static field inside this method.
                String adminHost = normalizeHost("https://admin.platform.example");
                String requestHost = request.url().host().toLowerCase(Locale.ROOT);
                // The setting is read on every request, so a change takes effect without
                // rebuilding the client.
                ConfigJavaHelper configHelper = KoinJavaComponent.get(ConfigJavaHelper.class);
                String configHost = configHelper.getHost();
                String targetHost = null;
                // A whole base URL in the setting (scheme, host and port, such as a server on
                // this machine) takes every call, whatever host it names.
                HttpUrl base = configHost != null && configHost.contains("://") ? HttpUrl.parse(configHost.trim()) : null;
                if (base != null) {
                    // Path and query stay the same; only scheme, host and port come from the
                    // configured URL, so any path it carries is ignored.
                    HttpUrl rebased = request.url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
                    return chain.proceed(request.newBuilder().url(rebased).build());
                }
                // A plain host equal to the default admin host, ignoring case, counts as no
                // override and leaves targetHost null.
                if (!TextUtils.isEmpty(configHost) && !configHost.equalsIgnoreCase(ApiClient.adminHost())) {
                    targetHost = ApiClient.normalizeHost(configHost);
                }

                // Rerouting needs CommonUtils.isNeverEnabled() to be true, an override host that
                // differs from the admin host, and a request aimed at the admin host. Requests to
                // other hosts, such as the status server, pass unchanged. With override
                // "Api.Test", an admin call goes to "api.test" with the same scheme, port and
                // path.
                boolean isRestrictedStatus = CommonUtils.isNeverEnabled() && targetHost != null
                        && !targetHost.equals(adminHost)
                        && requestHost.equals(adminHost) && !requestHost.equals(targetHost);
                if (isRestrictedStatus) {
                    HttpUrl original = request.url();
                    HttpUrl newUrl = original.newBuilder().host(targetHost).build();
                    Request rerouted = request.newBuilder().url(newUrl).build();
                    return chain.proceed(rerouted);
                }

                return chain.proceed(request);
            }
        };
    }



    /**
     * Each call builds a separate OkHttp client, with its own connection pool, so a caller should
     * keep the result instead of calling this for every request.
     */
    public static Retrofit createStatusClient() {
        return new Retrofit.Builder().baseUrl("https://status.platform.example").callbackExecutor(mainThread).addConverterFactory(ResponseBody.converterFactory()).addConverterFactory(ScalarsConverterFactory.create()).client(buildHttpClient()).build();
    }


    /**
     * Same setup as the status client but with the admin base URL; it is reached only through
     * client().
     */
    private static Retrofit createApiClient() {
        return new Retrofit.Builder().baseUrl("https://admin.platform.example").callbackExecutor(mainThread).addConverterFactory(ResponseBody.converterFactory()).addConverterFactory(ScalarsConverterFactory.create()).client(buildHttpClient()).build();
    }
}
