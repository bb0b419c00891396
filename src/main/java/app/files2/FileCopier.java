/*
 * Copies the content behind a content Uri into the app's private files directory, under the
 * display name its provider reports. copyUriToFilesDir gets that name from getFileName and keeps
 * only its last path segment. It then opens the Uri's input stream and hands it to copyStream,
 * which writes it out in 4096-byte chunks. Errors while opening or copying the stream are logged
 * and make the result null.
 */
package app.files2;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;

import com.valtevel.brasarex.utils.AppLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileCopier
{
    private final String TAG = "GEN_FILE_EXTR";

    private final Context context;

    public FileCopier( final Context context )
    {
        this.context = context;
    }

    /**
     * Creates or truncates the target file and copies until read returns -1 or 0. The caller opens
     * and closes the input stream; only the output stream is closed here.
     */
    private void copyStream( final InputStream in, final File file ) throws IOException
    {
        try
        {
            try ( OutputStream out = new FileOutputStream( file ) )
            {
                byte[] buffer = new byte[4096];

                int n;

                while ( ( n = in.read( buffer ) ) > 0 )
                {
                    out.write( buffer, 0, n );
                }

                out.flush();
            }
        }
        catch ( Exception exception )
        {
            // Errors are logged and rethrown, so copyUriToFilesDir returns null; a partly written file
            // can remain.
            AppLogger.error( TAG, "Error at: createFileFromStream()" + exception.getMessage(), exception );
            throw exception;
        }
    }

    /**
     * Reads the display-name column from the first row of the provider's answer. The finally block
     * closes the cursor even if reading the column throws.
     */
    private String getFileName( Uri uri )
    {
        Cursor returnCursor =
            context.getContentResolver().query( uri, null,
                null, null, null );
        try
        {
            int nameIndex = returnCursor.getColumnIndex( DocumentsContract.Document.COLUMN_DISPLAY_NAME );
            returnCursor.moveToFirst();
            return returnCursor.getString( nameIndex );
        }
        finally
        {
            returnCursor.close();
        }
    }

    public File copyUriToFilesDir( final Uri uri )
    {
        String name = getFileName( uri );

        // Keep only the last path segment so the name cannot leave the files directory
        if ( name != null )
        {
            name = new File( name ).getName();
        }

        // A null name is concatenated as the text "null", so the copy then goes to a file of that
        // name.
        File file = new File( this.context.getFilesDir().getPath() + File.separatorChar + name );

        try ( InputStream in = context.getContentResolver().openInputStream( uri ) )
        {
            copyStream( in, file );
        }
        catch ( Exception exception )
        {
            AppLogger.error( TAG, "Error at: getFile()" + exception.getMessage(), exception );
            return null;
        }

        // A failed copy returns null, so a returned File holds the whole content.
        return file;
    }
}
