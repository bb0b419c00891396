/*
 * Drives a media viewer screen. restoreState reads the launch bundle into the file list, flags,
 * message and start position; setupViewPager then pushes these to the view and builds the pager
 * adapter; later calls select pages or replace the current file. restoreState must run before
 * setupViewPager, which reads message, and setupViewPager must run before selectPage or
 * updateCurrentFile, which use the adapter. Files come from a serialized list in the bundle, from
 * converted Multimedia entries, or from the loader when a category is given.
 */
package app.multimedia;

import android.net.Uri;
import android.os.Bundle;

import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.Multimedia;
import com.valtevel.brasarex.beans.MultimediaFile;
import com.valtevel.brasarex.utils.CommonUtils;

import java.util.ArrayList;

public class MultimediaPresenter implements MultimediaContract {

    private final MultimediaView view;
    private ArrayList<MultimediaFile> images = new ArrayList<>();
    private ArrayList<Multimedia> multimedia = new ArrayList<>();
    private boolean commentView;
    private Category category;
    /**
     * downloadDisabled holds a bundle int; only zero counts as download enabled.
     */
    private int position, downloadDisabled;
    private String message;
    private final MultimediaLoader loader;
    private MultimediaPagerAdapter adapter;

    public MultimediaPresenter(MultimediaView view) {
        this.view = view;
        loader = new DocumentMultimediaLoader(view.getContext());
    }

    private void setupAdapter() {
        adapter = new MultimediaPagerAdapter(view.getFragmentActivity(), images, multimedia, category);
        view.setPagerAdapter(adapter, position, images.size());
    }

    @Override
    public void setupViewPager() {
        view.setCommentVisible(commentView);
        // Needs restoreState to have set message from a bundle that carries the message key.
        if (!message.isEmpty()) {
            view.setMessage(message);
        }
        setupAdapter();
    }

    @Override
    public void selectPage(int position) {
        adapter.onPageSelected(position);
    }

    @Override
    public ArrayList getUrls() {
        ArrayList<String> urls = new ArrayList<>();
        for (MultimediaFile file : images) {
            urls.add(file.getUrl());
        }
        return urls;
    }

    @Override
    public boolean isDownloadEnabled() {
        return downloadDisabled == 0;
    }

    @Override
    public void restoreState(Bundle bundle) {
        if (bundle != null) {
            if (bundle.containsKey("KEY_IMAGES")) {
                images = (ArrayList<MultimediaFile>) bundle.getSerializable("KEY_IMAGES");
            } else {
                // Without a stored image list, each Multimedia entry becomes a file whose type is
                // the extension taken from its URL.
                multimedia = (ArrayList<Multimedia>) bundle.getSerializable("KEY_MULTIMEDIA");
                if (multimedia == null) {
                    multimedia = new ArrayList<>();
                }
                for (Multimedia file : multimedia) {
                    images.add(new MultimediaFile(file.getUrl(),
                                                  CommonUtils.getExtensionFromUrl(file.getUrl()),
                                                  true));
                }
            }
            // A category overrides either source: files are reloaded through the loader and
            // multimedia is cleared, so the adapter pairs no Multimedia entries.
            if (bundle.containsKey("category_id")) {
                category = (Category) bundle.getSerializable("category_id");
                images = loader.loadFiles(category);
                multimedia = new ArrayList<>();
            }
            commentView = bundle.getBoolean("KEY_COMMENTVIEW", false);
            position = bundle.getInt("KEY_POSITION");
            message = bundle.getString("message");
            downloadDisabled = bundle.getInt("isDownloadDisabled");
        }
    }

    @Override
    public void updateCurrentFile(Uri uri, int currentPage) {
        if (uri == null || uri.getPath() == null) {
            return;
        }
        // Replaces the file at currentPage with one built from the new URI and the extension of
        // its path, then tells the adapter so the page already shown is updated.
        images.set(currentPage, new MultimediaFile(uri.toString(),
                                                   CommonUtils.getExtensionFromUrl(uri.getPath()),
                                                   true));
        adapter.updateFileAt(images.get(currentPage), currentPage);
    }

    @Override
    public MultimediaFile getFile(int index) {
        return images.get(index);
    }
}
