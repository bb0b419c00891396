package app.web;

import android.content.Context;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import java.util.HashSet;
import java.util.Set;

import app.storage2.StorageDocumentController;

/**
 * The "Android" object the external content's pages see. A page cannot hand a blob: URL to the
 * download manager, so the script built here reads the blob in the page and passes its bytes
 * (Base64) to saveBlob, which stores them in Downloads under the name the user chose.
 */
public class JavascriptBridge {

    private final Context context;

    /** Names the user chose for downloads whose script has been built but not yet saved. */
    private static final Set<String> pendingNames = new HashSet<>();

    public JavascriptBridge(Context context) {
        this.context = context;
    }

    public static String buildBlobDownloadScript(String blobUrl, String fileName) {
        synchronized (pendingNames) {
            pendingNames.add(fileName);
        }
        String name = fileName.replace("\\", "\\\\").replace("'", "\\'");
        String url = blobUrl.replace("\\", "\\\\").replace("'", "\\'");
        return "javascript:(function(){"
                + "var xhr=new XMLHttpRequest();"
                + "xhr.open('GET','" + url + "',true);"
                + "xhr.responseType='blob';"
                + "xhr.onload=function(){"
                + "var reader=new FileReader();"
                + "reader.onloadend=function(){"
                + "var data=reader.result;"
                + "Android.saveBlob(data.substring(data.indexOf(',')+1),'" + name + "');};"
                + "reader.readAsDataURL(xhr.response);};"
                + "xhr.send();})()";
    }

    /** Called by the page's script with the blob's bytes in Base64. */
    @JavascriptInterface
    public boolean saveBlob(String base64Data, String fileName) {
        synchronized (pendingNames) {
            if (fileName == null || !pendingNames.remove(fileName)) {
                return false;
            }
        }
        byte[] data = Base64.decode(base64Data, Base64.DEFAULT);
        return new StorageDocumentController(context).saveToDownloads(data, fileName);
    }
}
