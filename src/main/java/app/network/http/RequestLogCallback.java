/*
 * Retrofit callback base that records the request URL and body text, sends POST exchanges to a
 * deeplog service in the background, then hands each response or failure to the subclass. The
 * logging steps sit in try blocks that discard exceptions, so handleSuccess and handleFailure
 * still run when logging fails. Subclasses override log to receive the text lines.
 */
package app.network.http;

import android.text.TextUtils;

import dto.SnapshotDto;
import app.tasks.TaskRunner;
import usecase.SetServiceDeeplog;

import com.valtevel.brasarex.utils.CoroutineRunner;

import java.io.IOException;

import okhttp3.RequestBody;

import okio.Buffer;

import org.koin.java.KoinJavaComponent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class RequestLogCallback implements Callback {

    /**
     * Last URL seen; on success it comes from the raw response's request rather than from the
     * call.
     */
    private String url = "";
    /**
     * Despite its name, captureRequestBody fills it with the request body text; it is empty when
     * there is no body.
     */
    private String responseBody;

    public void log(String value) {}

    @Override
    public void onResponse(Call call, Response response) {
        try {
            url = response.raw().request().url().uri().toString();

            captureRequestBody(call.request().body());
            // The body is cast to String, matching the String-typed handlers. A non-200 reply with
            // an error body replaces it with "code - text", e.g. "404 - Not Found".
            String resp = (String) response.body();

            if (response.code() != 200 && response.errorBody() != null) {
                resp = response.code() + " - " + response.errorBody().string();
            }

            // Passes the success body, not the code-prefixed text, so a reply with a null body is
            // not sent, because logRequest requires a non-empty response.
            logAsync(call.request().method(), call.request().url().toString(), call.request().body(), (String) response.body());

            log("onSuccess " + resp);
        } catch (Exception e) {
        }

        handleSuccess(call,response);
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        try {
            url = call.request().url().uri().toString();
           
            log("onFailure "+t);
        } catch (Exception e) {
        }

        handleFailure(call,t);
    }

    public abstract void handleSuccess(Call<String> call, Response<String> response);

    public abstract void handleFailure(Call<String> call, Throwable t);

    protected void captureRequestBody(RequestBody body) {
        responseBody = "";
        try {
            Buffer strings = new Buffer();
            if (body != null) {
                body.writeTo(strings);
                responseBody = strings.readUtf8();
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * Resolves the deeplog use case on the caller's thread, then runs logRequest on a new
     * TaskRunner.
     */
    private void logAsync(String method, String url, RequestBody body, String response) {
        TaskRunner taskRunner = new TaskRunner();
        SetServiceDeeplog setServiceDeeplog = KoinJavaComponent.get(SetServiceDeeplog.class);

        taskRunner.execute(() -> logRequest(method, body, response, url, setServiceDeeplog));
    }

    /**
     * Returns null if writing fails; the isEmpty check in logRequest treats null like empty.
     */
    private String bodyToString(final RequestBody bodyRequest) {
        try {
            final RequestBody copy = bodyRequest;
            final Buffer buffer = new Buffer();
            copy.writeTo(buffer);
            return buffer.readUtf8();
        } catch (final IOException ignored) {
        }
        return null;
    }


    // Only POST requests with a body and a response are sent to the deeplog service
    private void logRequest(String method, RequestBody body, String response, String url, SetServiceDeeplog setServiceDeeplog) {
        String bodyStr = "";
        if (method.equals("POST")) {
            bodyStr = bodyToString(body);
        }

        if (!TextUtils.isEmpty(bodyStr) && !TextUtils.isEmpty(response)) {
            SnapshotDto logPayload = new SnapshotDto(method, url, bodyStr, response);
            // runBlocking holds the background thread until the deeplog call finishes.
            CoroutineRunner.runBlocking(((given) -> setServiceDeeplog.invoke(logPayload, given)));
        }
    }
}
