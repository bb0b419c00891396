/*
 * Keeps document files in three places: the app's external Documents folder, a private cache
 * subfolder, and the shared Downloads collection. On Android 10 (Q) and later, Downloads is
 * reached through MediaStore queries. These match a display name or its numbered copies, newest
 * first. Older versions treat the public Downloads directory as a plain file path. In a typical
 * flow, saveToDocuments writes bytes to Documents, then publishToDownloads copies them into
 * Downloads and deletes the source. It reuses the entry findDownloadUri locates or inserts a new
 * one. Writes that go through resolveInside reject names that would land outside their target
 * folder.
 */
package app.storage2;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.valtevel.brasarex.beans.ServerExperiments;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.Logger;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class StorageDocumentController {

    /**
     * Used for every folder lookup and every ContentResolver call, so it must be non-null for most
     * methods to work.
     */
    private final Context context;

    /**
     * Each construction makes sure the Documents folder exists before any save or lookup runs.
     */
    public StorageDocumentController(Context context) {
        this.context = context;
        ensureDocumentsDir();
    }

    private void ensureDocumentsDir() {
        // Environment.DIRECTORY_DOCUMENTS is "Documents", so this is the folder that
        // saveToDocuments, publishToDownloads and getDocumentUri resolve through
        // getExternalFilesDir(DIRECTORY_DOCUMENTS).
        File directory = new File(context.getExternalFilesDir(null) + "/Documents");
        if (!directory.exists()) {
            directory.mkdirs();
        }
    }

    /**
     * Canonicalises both paths and requires the file to sit strictly below base. For base
     * "/x/Docs", the name "../a" resolves to "/x/a" and fails the "/x/Docs/" prefix. An empty name
     * or "." resolves to base itself and is also rejected. With a null base the check is skipped.
     */
    private static File resolveInside(File base, String name) throws IOException {
        File file = new File(base, name);
        if (base != null) {
            String basePath = base.getCanonicalPath();
            if (!file.getCanonicalPath().startsWith(basePath + File.separator)) {
                throw new IOException("Invalid file name: " + name);
            }
        }
        return file;
    }

    /**
     * Children are deleted first because File.delete fails on a non-empty directory. listFiles
     * returns null for a plain file, so the recursion stops there. Only the top-level delete
     * decides the result; failures on children are ignored.
     */
    public boolean deleteRecursive(File fileOrDirectory) {
        File[] fList = fileOrDirectory.listFiles();
        if (null != fList) {
            for (File fileChild : fList) {
                deleteRecursive(fileChild);
            }
        }
        return fileOrDirectory.delete();
    }

    /**
     * Wraps each of '*', '?' and '[' in brackets so SQLite GLOB matches it literally, e.g.
     * "a*b.pdf" becomes "a[*]b.pdf". Callers escape before inserting " (*).", so the wildcard they
     * add stays active.
     */
    private static String escapeGlob(String s) {
        StringBuilder sb = new StringBuilder();
        for (char ch : s.toCharArray()) {
            if (ch == '*' || ch == '?' || ch == '[') {
                sb.append('[').append(ch).append(']');
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    public boolean deleteDownload(String fileName) {
        // On Q and later every matching row is removed, including numbered copies. The result is
        // true if at least one delete affected a row.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String[] cols = new String[2];
            cols[0] = MediaStore.MediaColumns.DISPLAY_NAME;
            cols[1] = MediaStore.MediaColumns._ID;

            // Matches the exact name and numbered copies such as "name (1).ext"
            String whereClause = MediaStore.MediaColumns.DISPLAY_NAME + " =? OR " + MediaStore.MediaColumns.DISPLAY_NAME + " GLOB ?";
            // Every dot becomes " (*).", so "report.pdf" gives the GLOB pattern "report (*).pdf",
            // matching "report (1).pdf". A name without a dot yields a pattern matching only the name.
            String[] whereGroups1 = {fileName, escapeGlob(fileName).replace(".", " (*).")};

            String order = MediaStore.MediaColumns.DATE_ADDED + " DESC";

            Cursor cursor = context.getContentResolver().query(MediaStore.Downloads.EXTERNAL_CONTENT_URI, cols,
                    whereClause, whereGroups1, order);

            boolean deleted = false;
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Index 1 is _ID because of the order the projection was built in.
                    String id = cursor.getString(1);
                    // Each row is deleted by its own _ID, so a failure on one copy does not stop
                    // the others.
                    int deleteRows = context.getContentResolver().delete(MediaStore.Downloads.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns._ID + " =?", new String[]{id});
                    if (deleteRows > 0) {
                        deleted = true;
                    }
                }
                cursor.close();
            }

            return deleted;
        } else {
            // Before Q only the exact name is removed; numbered copies stay. A name resolving
            // outside Downloads returns false without deleting.
            String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
            File f;
            try {
                f = resolveInside(new File(dir), fileName);
            } catch (IOException e) {
                return false;
            }
            return f.delete();
        }
    }

    /**
     * Returns true as soon as one matching MediaStore row, tried newest first, resolves to a
     * DocumentFile that reports it exists. Before Q it checks the exact path only.
     */
    public boolean downloadExists(String fileName) {
        // Check if downloaded
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String[] cols = new String[2];
            cols[0] = MediaStore.MediaColumns.DISPLAY_NAME;
            cols[1] = MediaStore.MediaColumns._ID;

            // Matches the exact name and numbered copies such as "name (1).ext"
            String whereClause = MediaStore.MediaColumns.DISPLAY_NAME + " =? OR " + MediaStore.MediaColumns.DISPLAY_NAME + " GLOB ?";
            String[] whereGroups1 = {fileName, escapeGlob(fileName).replace(".", " (*).")};

            String order = MediaStore.MediaColumns.DATE_ADDED + " DESC";

            Cursor cursor = context.getContentResolver().query(MediaStore.Downloads.EXTERNAL_CONTENT_URI, cols,
                    whereClause, whereGroups1, order);

            boolean exists = false;
            if (cursor != null) {
                while (cursor.moveToNext() && !exists) {
                    String id = cursor.getString(1);
                    // Appending the _ID to the collection URI gives the content URI of that single
                    // row.
                    Uri uri = Uri.parse(MediaStore.Downloads.EXTERNAL_CONTENT_URI + "/" + id);
                    if (uri != null) {
                        DocumentFile attachmentResolver = DocumentFile.fromSingleUri(context, uri);
                        if (attachmentResolver != null) {
                            exists = attachmentResolver.exists();
                        }
                    }
                }
                cursor.close();
            }

            return exists;
        } else {
            String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
            File f = new File(dir, fileName);
            return f.exists();
        }
    }

    /**
     * Gives a FileProvider content URI under the authority "<package>.provider" for a file in the
     * Documents folder. Returns null when external storage is unavailable or the file is absent.
     */
    public Uri getDocumentUri(String filename) {
        File destination = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        if (destination != null) {
            File file = new File(destination, filename);
            if (file.exists()) {
                return FileProvider.getUriForFile(context,context.getApplicationContext().getPackageName() + ".provider", file);
            }
        }
        return null;
    }

    /**
     * Same folder that savePrivate writes into and getPrivateUri points at. It is not created
     * here.
     */
    public File getPrivateDir(){
        return new File( context.getExternalCacheDir().getAbsolutePath() + "/Document_private");
    }

    /**
     * On Q and later the newest matching row wins, because rows come sorted by DATE_ADDED
     * descending and the loop stops once a URI is set. It may be a numbered copy such as "name
     * (2).ext". Before Q a FileProvider URI is built for the exact path without checking that the
     * file exists.
     */
    public Uri findDownloadUri(String file) {
        Uri fileInDownloadUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Matches the exact name and numbered copies such as "name (1).ext"
            String fileMustContain = escapeGlob(file).replace(".", " (*).");
            String[] cols = new String[2];
            cols[0] = MediaStore.MediaColumns.DISPLAY_NAME;
            cols[1] = MediaStore.MediaColumns._ID;

            String whereClause = MediaStore.MediaColumns.DISPLAY_NAME + " =? OR " + MediaStore.MediaColumns.DISPLAY_NAME + " GLOB ?";
            String[] whereGroups1 = {file, fileMustContain};
            String order = MediaStore.MediaColumns.DATE_ADDED + " DESC";

            if(context != null) {
                Cursor cursor = context.getContentResolver().query(MediaStore.Downloads.EXTERNAL_CONTENT_URI, cols,
                        whereClause, whereGroups1, order);

                if (cursor != null) {
                    // The loop ends when the cursor runs out or a URI has been set. Both sides are
                    // evaluated each time, so the cursor advances once more after a match.
                    while (cursor.moveToNext() & fileInDownloadUri == null) {
                        String id = cursor.getString(1);
                        fileInDownloadUri = Uri.parse(MediaStore.Downloads.EXTERNAL_CONTENT_URI + "/" + id);
                    }
                    cursor.close();
                }
            }
        } else {
            String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
            File destination = new File(dir, file);
            if(context != null) {
                fileInDownloadUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", destination);
            }
        }
        return fileInDownloadUri;
    }

    /**
     * Builds the FileProvider URI for a name under Document_private whether or not that file
     * exists.
     */
    public Uri getPrivateUri(String filename) {

        File destinationDir = new File(context.getExternalCacheDir().getAbsolutePath() + "/Document_private");
        File destination = destinationDir;
        File file = new File(destination, filename);

        return FileProvider.getUriForFile(context,context.getApplicationContext().getPackageName() + ".provider", file);
    }

    /**
     * Moves a file from the app's Documents folder into Downloads by copying and then deleting the
     * source. Failures are only logged, so callers get no signal of success.
     */
    public void publishToDownloads(String filename) {
        FileInputStream input = null;
        OutputStream output = null;
        try {
            // Throws for names escaping Documents and for a missing file. Either lands in the
            // catch below before anything is written.
            File file = resolveInside(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), filename);
            input = new FileInputStream(file);
            String extension = CommonUtils.getExtensionFromUrl(filename);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if(context != null) {
                    ContentResolver resolver = context.getContentResolver();

                    // An existing entry, which may be a numbered copy, is overwritten instead of
                    // adding another numbered copy.
                    Uri fileInDownloadUri = findDownloadUri(filename);

                    if (fileInDownloadUri == null) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.MediaColumns.DISPLAY_NAME, filename);
                        values.put(MediaStore.MediaColumns.SIZE, file.length());

                        // Only mp4, known image extensions and pdf get a MIME type. For other
                        // files the column is left unset for MediaStore to fill.
                        if ("mp4".equals(extension)) {
                            values.put(MediaStore.MediaColumns.MIME_TYPE, "video/*");
                        } else if (CommonUtils.isImageExtension(extension)) {
                            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/*");
                        } else if ("pdf".equals(extension)) {
                            values.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
                        }

                        fileInDownloadUri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
                    }

                    if(fileInDownloadUri != null) {
                        // Mode "wt" truncates, so a shorter new file leaves none of the old
                        // entry's bytes behind.
                        output = resolver.openOutputStream(fileInDownloadUri, "wt");
                    }
                }
            } else {
                String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
                File destination = resolveInside(new File(dir), filename);
                // Before Q, FileOutputStream replaces any existing file of the same name.
                output = new FileOutputStream(destination);
            }

            byte[] buffer = new byte[1024];
            int size;

            if (output != null) {
                // Copies in 1 KB chunks until read returns -1 at end of stream.
                while ((size = input.read(buffer)) != -1) {
                    output.write(buffer, 0, size);
                }

                // Reached only when the destination opened and nothing above threw, so a failed
                // open or copy leaves the source in Documents.
                file.delete();
            }
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        } finally {
            // Both streams are closed whatever happened. The output is flushed first so buffered
            // bytes reach the destination.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (output != null) {
                try {
                    output.flush();
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes a byte array into Downloads. It reuses the newest matching entry on Q and later, or
     * writes a plain file before Q. Returns true only if the bytes were written and the stream
     * closed without error.
     */
    public boolean saveToDownloads(byte[] fileData, String filename) {
        OutputStream out = null;
        boolean saved = false;
        Uri outputUri = null;
        String extension = CommonUtils.getExtensionFromUrl(filename);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if(context != null) {
                    ContentResolver resolver = context.getContentResolver();

                    Uri fileInDownloadUri = findDownloadUri(filename);

                    if (fileInDownloadUri == null) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.MediaColumns.DISPLAY_NAME, filename);
                        values.put(MediaStore.MediaColumns.SIZE, fileData.length);

                        // Derives the MIME type from the extension. When MimeTypeMap knows none,
                        // the column is left out.
                        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                        if (mimeType != null) {
                            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
                        }

                        fileInDownloadUri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
                    }

                    if(fileInDownloadUri != null) {
                        // Remembered so the new content can be scanned once the stream is closed.
                        outputUri = fileInDownloadUri;
                        out = resolver.openOutputStream(fileInDownloadUri, "wt");
                    }
                }
            } else {
                String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
                File destination = resolveInside(new File(dir), filename);
                out = new FileOutputStream(destination);
            }

            // A null array writes nothing and leaves saved false. An entry inserted above is still
            // kept.
            if (fileData != null && out != null) {
                out.write(fileData);
                out.flush();
                saved = true;
            }

        } catch (Exception e) {
            // The finally block still runs after this return and closes the stream.
            return false;
        } finally {
            try {
                if (out != null) {
                    out.close();

                    if (outputUri != null) {
                        // Only the MediaStore path sets outputUri, so only Q-and-later saves are
                        // scanned.
                        ContextUtils.scanMediaFile(outputUri, context);
                    }
                }
            } catch (Exception ex) {
                Logger.error("StorageDocumentController", "outputstream close", ex);
                // A failure to close overrides an earlier success, since bytes may not have
                // reached storage.
                saved = false;
            }
        }
        return saved;
    }

    /**
     * Saves a document (one moved out of the old storage folder) into the public Downloads, where
     * findDownloadUri and downloadExists look for it; true once written.
     */
    public boolean saveDocument(byte[] fileData, String filename) throws IOException {
        return saveToDownloads(fileData, filename);
    }

    /**
     * Writes bytes into the Document_private cache folder, creating it first. A null array leaves
     * an empty file and returns false. A name escaping the folder returns false before any file is
     * opened.
     */
    public boolean savePrivate(byte[] fileData, String filename) {
        OutputStream out = null;
        boolean saved = false;
        File destinationDir = new File(context.getExternalCacheDir().getAbsolutePath() + "/Document_private");

        if (!destinationDir.exists()) {
            destinationDir.mkdirs();
        }

        try {
            File destination = resolveInside(destinationDir, filename);
            out = new FileOutputStream(destination);

            if (fileData != null) {
                out.write(fileData);
                out.flush();
                saved = true;
            }

        } catch (IOException e) {
            return false;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException ex) {
                Logger.error("StorageDocumentController", "outstream close", ex);
                saved = false;
            }
        }

        return saved;
    }

    /**
     * Overwrites a file in the Documents folder and passes any IOException to the caller.
     * ServerExperiments.resetInstance runs only after the write and close succeed.
     */
    public void saveToDocuments(byte[] fileData, String filename) throws IOException {
        File destination = resolveInside(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), filename);
        FileOutputStream out = new FileOutputStream(destination);
        out.write(fileData);
        out.flush();
        out.close();

        ServerExperiments.resetInstance(context);

        try {
            out.close();
        } catch (IOException ignored) {
        }
    }
}
