/*
 * Declares what a media viewer presenter offers: pager setup, page selection, state restore, file
 * replacement and file lookup.
 */
package app.multimedia;

import android.net.Uri;
import android.os.Bundle;

import com.valtevel.brasarex.beans.MultimediaFile;

import java.util.ArrayList;

public interface MultimediaContract {

    void setupViewPager();

    void selectPage(int position);

    ArrayList getUrls();

    boolean isDownloadEnabled();

    void restoreState(Bundle bundle);

    void updateCurrentFile(Uri uri, int currentPage);

    MultimediaFile getFile(int page);
}
