/*
 * Opens a remote URL or a content Uri in another app. openUrl and openUri take the extension from
 * the URL's path. Extensions .doc and .docx go to openCachedOrDownload, which reuses a copy in
 * internal "temp" storage or downloads one while a loading dialog shows; all other files go
 * straight to an ACTION_VIEW intent. Downloaded bytes come back through the FileDownloadCallback
 * methods, are saved under the fileName field and are opened through a FileProvider Uri. When no
 * app handles a file, PDFs go to ComposeEntryActivity, other remote files are downloaded, and
 * local files are saved to Downloads and the downloads screen is shown.
 */
package app.files2;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.melnenix.core.presentation.composeEntry.ComposeEntryActivity;
import com.valtevel.brasarex.AndroidApplication;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.Localizer;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.api.requests.FileDownloadCall;
import app.base.BaseActivity;
import app.dialogs.DialogHelper;
import app.storage2.InternalFileAccess;
import app.storage2.StorageDocumentController;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import composeentry.ComposeEntryArgs;

public class FileOpener implements FileDownloadCall.FileDownloadCallback
{
    private final BaseActivity activity;
    /**
     * Set by openCachedOrDownload and saveAndOpen and read by onFileDownloaded, so it must not
     * change between starting a download and its callback.
     */
    private String fileName = "";

    public FileOpener(
        final Activity activity )
    {
        // The cast requires a BaseActivity; any other Activity throws ClassCastException here,
        // while null passes and is checked at some later call sites.
        this.activity = (BaseActivity) activity;
    }

    /**
     * The cache key is only the last path segment, so "/a/report.docx" and "/b/report.docx" both
     * map to "temp/report.docx" and share one cached copy.
     */
    private void openCachedOrDownload( final String path )
    {
        InternalFileAccess fileAccess = new InternalFileAccess( this.activity );

        fileName = CommonUtils.getLastPathSegment( path );

        if ( !fileAccess.hasFile( "temp", fileName ) )
        {
            if ( activity != null )
            {
                // The dialog shown here is hidden again by onFileDownloaded or failureCall.
                activity.setLoadingMessage( Localizer.getText( "PREPARING" ) );
                activity.showLoadingDialog();
            }

            FileDownloadCall.downloadFile( path, this );
        }
        else
        {
            openLocalFile( fileAccess.getUrl( "temp", fileName ) );
        }
    }

    private String getMimeType(
        final Uri uri,
        final String extension )
    {
        // Remote audio gets no MIME type

        String type = null;

        MimeTypeMap singleton = MimeTypeMap.getSingleton();

        type = singleton.getMimeTypeFromExtension( extension );

        if ( type != null &&
            type.contains( "audio/" ) &&
            uri.toString().contains( "http" ) )
        {
            type = null;
        }

        return type;
    }

    private String toUrlPath(
        final String url )
    {
        try
        {
            return new URL( url ).getPath();
        }
        catch ( MalformedURLException e )
        {
            return url;
        }
    }

    private void openWithFallback(
        final String url,
        final Uri uri )
    {
        // Uses the Uri's text unless the Uri is null or empty, in which case the raw url is used.
        String safeUrl = ( uri != null && !uri.toString().isEmpty() )
            ? uri.toString()
            : url;

        openInComposeEntry( safeUrl );
    }

    private void openInComposeEntry( final String url )
    {
        Intent intent = ComposeEntryActivity.Companion.newIntent(
            activity,
            new ComposeEntryArgs( url, null )
        );
        activity.startActivity( intent );
    }

    private void openWithViewIntent(
        final String url,
        final Uri uri,
        final String type )
    {
        // If no viewer is found, a PDF goes to ComposeEntryActivity and other files are downloaded
        // by URL path. Any other failure shows the generic error dialog.
        try
        {
            Intent intent = new Intent( Intent.ACTION_VIEW );

            intent.setDataAndType( uri, type );
            intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
            intent.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION );
            AndroidApplication.instanceCount = 1;

            activity.startActivity( intent );
        }
        catch ( Exception exception )
        {
            if ( exception instanceof ActivityNotFoundException
                && "application/pdf".equals( type ) )
            {
                openWithFallback( url, uri );
            }
            else if ( activity != null )
            {
                if ( exception instanceof ActivityNotFoundException )
                {
                    openCachedOrDownload( toUrlPath( url ) );
                }
                else
                {
                    DialogHelper.showMessage( activity, Localizer.getText( "ERROR" ), Localizer.getText( "ERROR_OPEN_URL" ) );
                }
            }
        }
    }

    /**
     * Takes a filesystem path. The authority is the package name plus ".provider", which must
     * match a FileProvider declared by the app. getUriForFile runs outside the try, so its
     * exceptions reach the caller.
     */
    private void openLocalFile( final String url )
    {
        final File file = new File( url );

        String caller = activity.getApplicationContext().getPackageName() + ".provider";

        Uri uri = FileProvider.getUriForFile( activity, caller, file );

        String mimetype = this.getMimeType( uri, CommonUtils.getExtensionFromUrl( url ) );

        try
        {
            Intent intent = new Intent();
            intent.setAction( Intent.ACTION_VIEW );
            // setFlags replaces all flags, so only the read grant is set and the intent starts in
            // the current task.
            intent.setFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION );
            intent.setDataAndType( uri, mimetype );
            activity.startActivity( intent );
        }
        catch ( Exception e )
        {
            if ( e instanceof ActivityNotFoundException )
            {
                // With no viewer for a local file, it is copied to Downloads instead.
                saveAndOpen( url );
            }
            else
            {
                DialogHelper.showMessage( activity, Localizer.getText( "ERROR" ), Localizer.getText( "ERROR_OPEN_URL" ) );
            }
        }
    }

    private void openDownloads()
    {
        Intent intent = new Intent( DownloadManager.ACTION_VIEW_DOWNLOADS );

        intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        intent.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION );

        activity.startActivity( intent );
    }

    /**
     * A failed read leaves fileData null, and that is still passed on. The downloads screen opens
     * only when saveToDownloads returns true; an exception shows the error dialog.
     */
    private void saveAndOpen( final String url )
    {
        InternalFileAccess fileAccess = new InternalFileAccess( activity );

        byte[] fileData;

        try
        {
            fileData = fileAccess.readFile( url );
        }
        catch ( IOException exception )
        {
            fileData = null;
        }

        fileName = CommonUtils.getLastPathSegment( url );

        try
        {
            StorageDocumentController storageController = new StorageDocumentController( activity );
            boolean saved = storageController.saveToDownloads( fileData, fileName );

            if ( saved )
            {
                openDownloads();
            }
        }
        catch ( Exception exception )
        {
            DialogHelper.showMessage( activity, Localizer.getText( "ERROR" ), Localizer.getText( "ERROR_OPEN_URL" ) );
        }
    }

    @Override
    public void onFileDownloaded(
        final byte[] data )
    {
        InternalFileAccess fileAccess = new InternalFileAccess( activity );

        // The bytes are saved before the path is looked up and opened, so openLocalFile finds the
        // complete file.
        fileAccess.saveFile( data, "temp", fileName );

        String path = fileAccess.getUrl( "temp", fileName );

        if ( activity != null )
        {
            activity.hideLoadingDialog();
        }

        openLocalFile( path );
    }

    @Override
    public void failureCall( final HappyException exception )
    {
        if ( activity != null )
        {
            activity.hideLoadingDialog();
        }
    }

    public void openUrl( String url )
    {
        // Unlike openUri, this builds the Uri itself from the url after normalising its scheme.
        url = CommonUtils.addHttpsIfMissing( url );

        Uri uri = Uri.parse( url );
        String path = toUrlPath( url );
        String extension = CommonUtils.getExtensionFromUrl( path );
        String mimeType = getMimeType( uri, extension );

        if ( "doc".equals( extension ) ||
            "docx".equals( extension ) )
        {
            openCachedOrDownload( path );
        }
        else
        {
            openWithViewIntent( url, uri, mimeType );
        }
    }

    // Word documents are downloaded and opened locally; everything else goes to a viewer
    public void openUri(
        final String url,
        final Uri uri )
    {
        // The extension comes from the url's path, while the MIME check and the viewer intent use
        // the supplied Uri.
        String path = toUrlPath( url );
        String extension = CommonUtils.getExtensionFromUrl( path );
        String mimeType = getMimeType( uri, extension );

        if ( "doc".equals( extension ) ||
            "docx".equals( extension ) )
        {
            openCachedOrDownload( path );
        }
        else
        {
            openWithViewIntent( url, uri, mimeType );
        }
    }

}
