/*
 * Registers a ContentObserver on the external images collection, descendants included, and checks
 * each changed item's display name for "screenshot", ignoring case. start and stop must be paired.
 * start does nothing while an observer exists or when the listener is not a Context, and stop
 * unregisters through that same Context. Change callbacks run on the main looper, so the listener
 * is called there.
 */
package screenshot;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/**
 * Watches the shared images while started and tells the listener when a new one is a screenshot,
 * with its media path ("external/images/media/12").
 */
public class ScreenshotDetector {

    public interface Listener {
        void onScreenshotTaken(String screenshotPath);
    }

    private final Listener listener;
    /**
     * Non-null exactly while registered; start and stop both test it to avoid registering twice or
     * unregistering nothing.
     */
    private ContentObserver observer;

    /** The listener is also the context (an activity) once it is started. */
    public ScreenshotDetector(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        // Without a Context there is no ContentResolver to watch, so start silently watches
        // nothing.
        if (observer != null || !(listener instanceof Context)) {
            return;
        }
        final Context context = (Context) listener;
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                // Each notification is checked on its own, with no memory of URIs already
                // reported; a null URI is ignored.
                if (uri != null && isScreenshot(context, uri)) {
                    String path = uri.getPath();
                    // Only a leading slash is dropped, e.g. "/a/b" becomes "a/b".
                    listener.onScreenshotTaken(path.startsWith("/") ? path.substring(1) : path);
                }
            }
        };
        context.getContentResolver().registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    public void stop() {
        if (observer != null) {
            ((Context) listener).getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }

    private static boolean isScreenshot(Context context, Uri uri) {
        String[] projection = {MediaStore.Images.Media.DISPLAY_NAME};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            // A null cursor or one without rows counts as no screenshot.
            if (cursor == null || !cursor.moveToFirst()) {
                return false;
            }
            String name = cursor.getString(0);
            // Matches anywhere in the name, with lower-casing in the default locale.
            return name != null && name.toLowerCase().contains("screenshot");
        } catch (SecurityException e) {
            return false;
        }
    }
}
