package app.media;

import android.app.Activity;
import android.net.Uri;

import com.valtevel.brasarex.dto.response.ResponseUploadFile;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.List;

import app.storage2.AudioUploadTask;

/**
 * Uploads a queue of files one at a time through AudioUploadTask. Each file is paired with the
 * local path its caller tagged it with (paths lines up with uris by index), and its result comes
 * back with that tag set. When the queue runs empty, or is cancelled, the callback hears
 * onUploadAborted.
 */
public class MediaUploader implements AudioUploadTask.UploadCallback {

    private static class Pending {
        final Uri uri;
        final String type;
        final String path;
        final String folder;
        final boolean keepName;

        Pending(Uri uri, String type, String path, String folder, boolean keepName) {
            this.uri = uri;
            this.type = type;
            this.path = path;
            this.folder = folder;
            this.keepName = keepName;
        }

        boolean matches(ResponseUploadFile file) {
            return uri.equals(file.getLocalUri()) && String.valueOf(path).equals(file.getLocalPath());
        }
    }

    private final Activity activity;
    private final String sessionId;
    private final String appVersionCode;
    private final ProfileCallback callback;
    private final ArrayDeque<Pending> queue = new ArrayDeque<>();
    private Pending current;
    private AudioUploadTask task;

    public MediaUploader(Activity activity, String sessionId, String appVersionCode, ProfileCallback callback) {
        this.activity = activity;
        this.sessionId = sessionId;
        this.appVersionCode = appVersionCode;
        this.callback = callback;
    }

    /**
     * keepName false sends each file under a generated name rather than its own.
     */
    public void upload(List<Uri> uris, String type, List<String> paths, String folder, boolean keepName) {
        for (int i = 0; i < uris.size(); i++) {
            queue.add(new Pending(uris.get(i), type, paths.get(i), folder, keepName));
        }
        if (current == null) {
            next();
        }
    }

    /**
     * Drops the upload of this file, queued or running.
     */
    public void cancel(ResponseUploadFile file) {
        Iterator<Pending> it = queue.iterator();
        while (it.hasNext()) {
            if (it.next().matches(file)) {
                it.remove();
            }
        }
        if (current != null && current.matches(file)) {
            task.cancel(true);
            next();
        }
    }

    public void cancelAll() {
        queue.clear();
        if (task != null) {
            task.cancel(true);
        }
        current = null;
        task = null;
        callback.onUploadAborted();
    }

    private void next() {
        current = queue.poll();
        task = null;
        if (current == null) {
            callback.onUploadAborted();
            return;
        }
        task = new AudioUploadTask(activity, this, sessionId, appVersionCode);
        task.execute(current.uri, current.type, current.folder, current.keepName);
    }

    @Override
    public void onUploadProgress(long progress) {
        callback.onUploadProgress(progress);
    }

    @Override
    public void onUploadFinished(ProfileRecord record) {
        if (current == null) {
            return;
        }
        record.getUploadFile().setLocalPath(current.path);
        callback.onUploadResult(record);
        next();
    }
}
