/*
 * Posts a request JSON through Retrofit and turns the text reply into a list of DocumentProfile
 * objects. send fails at once with BadRequestException when ApiClient.shouldSkipSession rejects
 * the JSON. Otherwise the reply status is checked and the body parsed, and the list, the caller's
 * bundle and the raw body go to onDocumentsReceived. The callback is called directly inside the
 * RequestLogCallback methods, without being posted to any handler.
 */
package documents;

import android.os.Bundle;

import com.valtevel.brasarex.beans.DocumentProfile;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.api2.PersonalApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Sends a folder's container and PIN (/api/personal/document_send) and hands back the folder's
 * documents with the caller's bundle and the raw reply, which the caller caches.
 */
public abstract class DocumentSender extends ResponseChecks {

    public interface SendCallback extends FailureListener {
        void onDocumentsReceived(ArrayList<DocumentProfile> documents, Bundle data, String json);
    }

    public static void send(String json, final Bundle data, final SendCallback callback) {
        // Reported synchronously, before any request is made.
        if (!ApiClient.shouldSkipSession(true, json)) {
            callback.failureCall(new BadRequestException());
            return;
        }
        PersonalApi api = ApiClient.client().create(PersonalApi.class);
        api.sendDocument(ApiClient.jsonBody(json)).enqueue(new RequestLogCallback() {
            @Override
            public void handleSuccess(Call<String> call, Response<String> response) {
                try {
                    checkResponse(response.code());
                    String body = response.body();
                    ArrayList<DocumentProfile> documents = JsonResponseParser.parseDocumentProfiles(body);
                    // A null parse result becomes an empty list, so the callback never receives
                    // null documents. The body is passed on unchanged for the caller to keep.
                    callback.onDocumentsReceived(documents != null ? documents : new ArrayList<>(), data, body);
                } catch (HappyException e) {
                    callback.failureCall(e);
                }
            }

            @Override
            public void handleFailure(Call<String> call, Throwable t) {
                // The throwable is not passed on; the caller only ever sees a
                // ConnectionServiceException for a transport failure.
                callback.failureCall(new ConnectionServiceException());
            }
        });
    }
}
