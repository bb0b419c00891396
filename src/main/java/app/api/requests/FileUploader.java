package app.api.requests;

import com.valtevel.brasarex.utils.DeeplogHelper;
import com.valtevel.brasarex.utils.Logger2;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import app.api2.DocumentApi;
import app.api3.ResponseChecks;
import app.network.http.ApiClient;
import app.storage2.FileRequestBody;
import lq0.d_2;

/**
 * Uploads through DocumentApi and returns the result of execute() directly, so the caller waits
 * for it rather than getting a callback.
 */
public abstract class FileUploader extends ResponseChecks {
    public static String uploadFile(HashMap params, File file, String id, String type, FileRequestBody.ProgressListener listener) {
        DocumentApi fileApi = (DocumentApi) ApiClient.getClient().b(DocumentApi.class);
        FileRequestBody fileBody = new FileRequestBody(file, type, listener);
        zn0.c0_2.c_2 formData = zn0.c0_2.c_2.b(id, file.getName(), fileBody);
        try {
            d_2 call = fileApi.uploadFile(params, formData);
            return (String) call.execute().a();
        } catch (IOException e) {
            DeeplogHelper.register("DEV-2893", "Error at service UploadFileService");
            Logger2.error("EXECUTE_UP_FILE", "Error uploading file", e);
            return "";
        }
    }
}
