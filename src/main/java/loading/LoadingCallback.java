package loading;

import android.net.Uri;

import com.valtevel.brasarex.beans.Document;

/**
 * What the documents area's controller (DalraVoKontroller) tells the screen that owns it: a
 * downloaded file was removed, so the list must redraw, or a document is ready to open at a Uri.
 */
public interface LoadingCallback {

    void notifyChanged();

    void onDocumentUri(Uri uri, Document document);
}
