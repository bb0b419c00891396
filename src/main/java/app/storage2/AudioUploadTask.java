/*
 * Runs one upload inside doInBackground: it finds the file's MIME type, gets a local File (content
 * Uris are copied into the cache's uploads folder first), reads an image's pixel size, builds the
 * text parts of the multipart form and sends them with the file through FileUploader, then parses
 * the reply with Gson. Any IOException or malformed JSON is logged and replaced by an empty
 * ResponseUploadFile, so onPostExecute gets a ProfileRecord on every path these catches cover. The
 * hidden flag and guid, set only by the second constructor, add two extra form parts to every
 * upload this task sends.
 */
package app.storage2;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.documentfile.provider.DocumentFile;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.valtevel.brasarex.dto.response.ResponseUploadFile;
import com.valtevel.brasarex.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import app.api.requests.FileUploader;
import app.media.ProfileRecord;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Uploads one file to the server's file_upload route off the main thread. execute takes the
 * file's Uri, its upload type ("image", "video", "document", "audio") and the folder to file it
 * under (may be null); a fourth Boolean argument false sends it under a generated name instead of
 * its own. Progress in percent and the result come back to the callback on the main thread.
 */
public class AudioUploadTask extends AsyncTask<Object, Void, ProfileRecord> {

    public static final String UPLOAD_TYPE_AUDIO = "audio";

    /**
     * onUploadProgress is fed straight from FileUploader's percentage lambda; onUploadFinished is
     * called once per run, from onPostExecute.
     */
    public interface UploadCallback {

        void onUploadProgress(long progress);

        void onUploadFinished(ProfileRecord record);
    }

    private final Activity activity;
    private final UploadCallback callback;
    private final String sessionId;
    private final String appVersionCode;
    /**
     * Stays false unless the second constructor is used; guid is sent only while this is true.
     */
    private boolean hidden = false;
    private String guid;

    public AudioUploadTask(Activity activity, UploadCallback callback, String sessionId, String appVersionCode) {
        this.activity = activity;
        this.callback = callback;
        this.sessionId = sessionId;
        this.appVersionCode = appVersionCode;
    }

    /**
     * A confidential (hidden) document of a form, filed with the guid of the ticket it belongs to.
     */
    public AudioUploadTask(Activity activity, UploadCallback callback, String sessionId, String appVersionCode,
                           boolean hidden, String guid) {
        this(activity, callback, sessionId, appVersionCode);
        this.hidden = hidden;
        this.guid = guid;
    }

    @Override
    protected ProfileRecord doInBackground(Object... args) {
        // With only two arguments, folder is null and keepName is true; for example (uri,
        // "document", "forms", false) files the record under "forms" and uploads a generated name,
        // while (uri, "image") files it under "image".
        Uri uri = (Uri) args[0];
        String type = (String) args[1];
        String folder = args.length > 2 ? (String) args[2] : null;
        boolean keepName = args.length <= 3 || (Boolean) args[3];
        String recordType = TextUtils.isEmpty(folder) ? type : folder;

        ResponseUploadFile uploaded = null;
        // Width and height stay 0 for every type but "image", and also when the upload fails
        // before the bounds are read.
        int width = 0;
        int height = 0;
        try {
            String mime = mimeType(uri);
            File file = localFile(uri, mime, keepName);
            if ("image".equals(type)) {
                // inJustDecodeBounds reads only the image header, not its pixels; a file that
                // can't be decoded leaves the sizes at -1, which Math.max turns into 0.
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
                width = Math.max(bounds.outWidth, 0);
                height = Math.max(bounds.outHeight, 0);
            }
            // Every form part is sent as text/plain through text().
            HashMap<String, RequestBody> params = new HashMap<>();
            params.put("session_id", text(sessionId));
            params.put("version", text(appVersionCode));
            params.put("type", text(type));
            if (!TextUtils.isEmpty(folder)) {
                params.put("folder", text(folder));
            }
            if (hidden) {
                params.put("hidden", text("1"));
                params.put("guid", text(guid));
            }
            // The upload blocks this background thread until the server answers; each percentage
            // is passed on unchanged.
            String body = FileUploader.uploadFile(params, file, "file", mime,
                    percentage -> callback.onUploadProgress(percentage));
            // Gson returns null for an empty body, which the null check below also covers.
            uploaded = new Gson().fromJson(body, ResponseUploadFile.class);
        } catch (IOException | JsonSyntaxException e) {
            Logger.error("AudioUploadTask", "upload " + uri, e);
        }
        // A failed upload still reports its local source, with status 0.
        if (uploaded == null) {
            // A failed upload still gets the local Uri and path set below, just as a successful
            // one does.
            uploaded = new ResponseUploadFile();
        }
        uploaded.setLocalUri(uri);
        // For a content Uri this is the Uri's path segment, not a location on disk.
        uploaded.setLocalPath(uri.getPath());
        return new ProfileRecord(recordType, uploaded, width, height);
    }

    @Override
    protected void onPostExecute(ProfileRecord record) {
        callback.onUploadFinished(record);
    }

    private static RequestBody text(String value) {
        // A null value becomes an empty string, so a null sessionId or guid still sends its part.
        return RequestBody.create(value == null ? "" : value, MediaType.parse("text/plain"));
    }

    private String mimeType(Uri uri) {
        String mime = null;
        // Content Uris ask their provider; others go by the extension in the Uri string,
        // lowercased first, so "clip.MP3" is looked up as "mp3".
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            mime = activity.getContentResolver().getType(uri);
        } else {
            String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        }
        return mime != null ? mime : "application/octet-stream";
    }

    /**
     * A plain path or file Uri is sent as it is; content is copied into the cache first, under its
     * own name or a generated one.
     */
    private File localFile(Uri uri, String mime, boolean keepName) throws IOException {
        // A Uri without a scheme is a bare path; it and file Uris are uploaded in place, with no
        // copy.
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        DocumentFile document = DocumentFile.fromSingleUri(activity, uri);
        String name = document != null ? document.getName() : null;
        if (name != null) {
            // Keeps only the last path segment, so "a/b.pdf" becomes "b.pdf" and the copy stays
            // inside the uploads folder.
            name = new File(name).getName();
        }
        if (!keepName || TextUtils.isEmpty(name)) {
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
            // A generated name such as upload_<millis>.pdf carries no extension when the MIME type
            // maps to none.
            name = "upload_" + System.currentTimeMillis() + (ext != null ? "." + ext : "");
        }
        File dir = new File(activity.getCacheDir(), "uploads");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("no upload folder " + dir);
        }
        // A copy with the same name as an earlier one overwrites it.
        File file = new File(dir, name);
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // A null stream is turned into an IOException, which doInBackground logs like any
            // other failed upload.
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
        }
        return file;
    }
}
