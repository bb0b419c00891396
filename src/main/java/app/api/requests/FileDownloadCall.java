package app.api.requests;

import app.api2.MainApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.exceptions.WriteDocumentException;
import lq0.d_2;
import lq0.f_2;
import lq0.y_2;
import app.http2.i0_2;

import java.io.IOException;

public abstract class FileDownloadCall extends ResponseChecks {

    /**
     * No shouldSkipSession check here: fileUrl goes to downloadByUrl as is, and there is no
     * BadRequestException path.
     */
    public static void downloadFile(String fileUrl, FileDownloadCallback callback) {
        final MainApi mainApi = (MainApi) ApiClient.client().b(MainApi.class);

        final d_2 apiCall = mainApi.downloadByUrl(fileUrl);

        // Uses f_2 directly rather than RequestLogCallback; method a gets the response, method b
        // the Throwable.
        apiCall.y0(new f_2() {
            @Override
            public void a(final d_2 call, final y_2 apiResponse) {
                try {
                    ResponseChecks.checkResponse(apiResponse.b());
                    // The whole file is handed over as one byte array.
                    callback.onFileDownloaded(((i0_2) apiResponse.a()).c());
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
            public void b(final d_2 call, final Throwable t) {
                callback.failureCall(new ConnectionServiceException());
            }
        });
    }

    public interface FileDownloadCallback extends FailureListener {

        void onFileDownloaded(final byte[] file);
    }
}
