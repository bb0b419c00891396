/*
 * Uploads one file through DocumentApi.uploadFile as a multipart part plus a params map,
 * synchronously on the calling thread. The reply body is returned as a String. An IOException is
 * logged and sent as a Deeplog event, and the method then returns an empty string.
 */
package app.api.requests;

import com.valtevel.brasarex.utils.DeeplogHelper;
import com.valtevel.brasarex.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import app.api2.DocumentApi;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.storage2.FileRequestBody;
import retrofit2.Call;

public abstract class FileUploader extends ResponseChecks {
    public static String uploadFile(HashMap params, File file, String id, String type, FileRequestBody.ProgressListener listener) {
        DocumentApi fileApi = ApiClient.client().create(DocumentApi.class);
        FileRequestBody fileBody = new FileRequestBody(file, type, listener);
        // The part name comes from id, and the filename from file.getName(). FileRequestBody
        // pushes upload progress to listener while the body is written.
        okhttp3.MultipartBody.Part formData = okhttp3.MultipartBody.Part.createFormData(id, file.getName(), fileBody);
        try {
            Call call = fileApi.uploadFile(params, formData);
            // A synchronous execute(), so callers on Android need a background thread.
            return (String) call.execute().body();
        } catch (IOException e) {
            DeeplogHelper.sendEvent("DEV-2893", "Error at service UploadFileService");
            Logger.error("EXECUTE_UP_FILE", "Error uploading file", e);
            return "";
        }
    }
}
