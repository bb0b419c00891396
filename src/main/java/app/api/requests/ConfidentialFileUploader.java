/*
 * Uploads one file as a multipart part, alongside a map of params, and waits for the reply. It
 * returns the response body as a String. An IOException is not thrown to the caller: it is logged,
 * a Deeplog event is sent and an empty string is returned.
 */
package app.api.requests;

import com.valtevel.brasarex.utils.DeeplogHelper;
import com.valtevel.brasarex.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import app.api2.TicketApi;
import app.network.http.ApiClient;
import app.storage2.FileRequestBody;
import retrofit2.Call;

public abstract class ConfidentialFileUploader {
    public static String uploadConfidentialFile(HashMap params, File file, String id, String type, FileRequestBody.ProgressListener listener) {
        TicketApi fileApi = ApiClient.client().create(TicketApi.class);
        FileRequestBody fileBody = new FileRequestBody(file, type, listener);
        // id becomes the form field name, and the file's own name is sent as the filename.
        // FileRequestBody streams the file with the given type and reports progress to listener.
        okhttp3.MultipartBody.Part formData = okhttp3.MultipartBody.Part.createFormData(id, file.getName(), fileBody);
        try {
            Call call = fileApi.uploadConfidentialFile(params, formData);
            // execute() blocks the current thread until the server answers, so on Android this
            // must not run on the main thread.
            return (String) call.execute().body();
        } catch (IOException e) {
            DeeplogHelper.sendEvent("DEV-2893", "Error at service UploadConfidentialFileService");
            Logger.error("EXECUTE_UP_FILE", "Error uploading file", e);
            return "";
        }
    }
}
