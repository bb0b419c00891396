/*
 * Downloads one document's bytes through an asynchronous Retrofit call, then either saves them or
 * treats them as a JSON status reply. download checks the request JSON with
 * ApiClient.shouldSkipSession first and fails at once when the check returns false. Otherwise the
 * reply status is checked, the body is read in full and tested with isJson. The results handled in
 * onResponse and onFailure are posted through a main-looper Handler, so those callback methods run
 * on the main thread.
 */
package documents;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.valtevel.brasarex.beans.DocumentProfile;
import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.io.IOException;

import app.api2.PersonalApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.storage2.StorageDocumentController;
import app.http2.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Downloads one personal document (/api/personal/document_download) and stores it under the name
 * CommonUtils.buildDocumentFileName gives: private documents in the app's Documents folder, the
 * others in Downloads, where the documents screen looks for them. A JSON reply instead of the file
 * (its first non-blank byte is '{') means the server wants (another) PIN: its status is handed back as the action code with the
 * document under "document".
 */
public abstract class DocumentDownloader extends ResponseChecks {

    /**
     * onDocumentUpdated receives a saved document, onDocumentActionResult receives a JSON status
     * reply, and failureCall, inherited from FailureListener, receives errors.
     */
    public interface DownloadCallback extends FailureListener {
        void onDocumentUpdated(DocumentProfile document, boolean openAfter);

        void onDocumentActionResult(int actionType, Bundle data);
    }

    public static void download(String json, final DocumentProfile document, Context context,
            final boolean openAfter, final boolean downloaded, final DownloadCallback callback) {
        // When this check is false, no request is made and the failure is reported directly on the
        // caller's thread, not posted.
        if (!ApiClient.shouldSkipSession(true, json)) {
            callback.failureCall(new BadRequestException());
            return;
        }
        // Only the application context is kept for the storage step, so the asynchronous callback
        // does not hold on to the context that was passed in.
        final Context appContext = context.getApplicationContext();
        final Handler main = new Handler(Looper.getMainLooper());
        PersonalApi api = ApiClient.client().create(PersonalApi.class);
        api.downloadDocument(ApiClient.jsonBody(json)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    checkResponse(response.code());
                    ResponseBody body = response.body();
                    if (body == null) {
                        throw new ConnectionServiceException();
                    }
                    // Reads the whole body into memory; an IOException here is reported as a
                    // ConnectionServiceException by the catch below.
                    byte[] bytes = body.bytes();
                    // For example, a body of spaces followed by '{' is parsed as a status reply
                    // instead of being written to a file.
                    if (isJson(bytes)) {
                        BaseDto dto = JsonResponseParser.parseBaseDto(new String(bytes, "UTF-8"));
                        Bundle data = new Bundle();
                        data.putSerializable("document", document);
                        // The status becomes the action type and the document travels in the
                        // bundle. The method then returns without saving anything.
                        main.post(() -> callback.onDocumentActionResult(dto.getStatus(), data));
                        return;
                    }
                    StorageDocumentController storage = new StorageDocumentController(appContext);
                    String fileName = CommonUtils.buildDocumentFileName(document);
                    if (document.isPrivateAccess()) {
                        storage.saveToDocuments(bytes, fileName);
                    } else if (!storage.saveToDownloads(bytes, fileName)) {
                        throw new IOException("not saved: " + fileName);
                    }
                    // Reached only after the bytes are stored, so the receiver can find the file
                    // under the same file name when openAfter asks for it to be opened.
                    main.post(() -> callback.onDocumentUpdated(document, openAfter));
                } catch (HappyException e) {
                    main.post(() -> callback.failureCall(e));
                } catch (IOException e) {
                    main.post(() -> callback.failureCall(new ConnectionServiceException()));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The throwable is dropped; every transport failure reaches the caller as a
                // ConnectionServiceException.
                main.post(() -> callback.failureCall(new ConnectionServiceException()));
            }
        });
    }

    /**
     * Skips leading whitespace and decides on the first other byte, where '{' means JSON. An empty
     * or all-whitespace body gives false and is saved as a file. Bytes above 127 widen to negative
     * ints, which are not whitespace, so such a byte ends the scan with false.
     */
    private static boolean isJson(byte[] bytes) {
        for (byte b : bytes) {
            if (!Character.isWhitespace(b)) {
                return b == '{';
            }
        }
        return false;
    }
}
