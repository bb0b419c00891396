package app.api.requests;

import app.api2.MainApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.exceptions.WriteDocumentException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.http2.ResponseBody;

import java.io.IOException;

public abstract class FileDownloadCall extends ResponseChecks {

    /**
     * No shouldSkipSession check here: fileUrl goes to downloadByUrl as is, and there is no
     * BadRequestException path.
     */
    public static void downloadFile(String fileUrl, FileDownloadCallback callback) {
        final MainApi mainApi = ApiClient.client().create(MainApi.class);

        final Call apiCall = mainApi.downloadByUrl(fileUrl);

        // Uses Callback directly rather than RequestLogCallback; onResponse gets the response, onFailure
        // the Throwable.
        apiCall.enqueue(new Callback() {
            @Override
            public void onResponse(final Call call, final Response apiResponse) {
                try {
                    ResponseChecks.checkResponse(apiResponse.code());
                    // The whole file is handed over as one byte array.
                    callback.onFileDownloaded(((ResponseBody) apiResponse.body()).bytes());
                } catch (final HappyException e) { // SI HAY ERROR SE GESTIONA CON HappyException
                    callback.failureCall(e); // RETORNAR EL ERROR CON failureCall(HappyException)
                } catch (final IOException e) { // SI FALLA LA LECTURA DEL ARCHIVO SE GESTIONA MOSTRANDO ERROR
                    // A read failure becomes WriteDocumentException with the text looked up under
                    // ERROR_DOWNLOAD_FILE.
                    final WriteDocumentException exception = new WriteDocumentException(SessionStore.getText("ERROR_DOWNLOAD_FILE"));
                    callback.failureCall(exception); // RETORNAR EL ERROR CON failureCall(HappyException)
                }
            }

            @Override
            public void onFailure(final Call call, final Throwable t) {
                callback.failureCall(new ConnectionServiceException());
            }
        });
    }

    public interface FileDownloadCallback extends FailureListener {

        void onFileDownloaded(final byte[] file);
    }
}
