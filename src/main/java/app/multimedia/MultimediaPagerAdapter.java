/*
 * Supplies ViewPager2 with one MediaPreviewFragment per file, pairing each file with the
 * Multimedia entry at the same position when that list is not empty. Created fragments are
 * remembered by position so updateFileAt can push a replacement file into a page that already
 * exists; positions with no fragment yet are ignored there.
 */
package app.multimedia;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.Multimedia;
import com.valtevel.brasarex.beans.MultimediaFile;

import java.util.ArrayList;

import app.multimedia2.MediaPreviewFragment;

public class MultimediaPagerAdapter extends FragmentStateAdapter {

    private ArrayList files;
    private final ArrayList multimedia;
    private final Category category;
    private final ArrayList<MediaPreviewFragment> fragments;

    public MultimediaPagerAdapter(FragmentActivity fm, ArrayList files,
                                  ArrayList multimedia, Category category) {
        super(fm);
        this.files = files;
        this.multimedia = multimedia;
        this.category = category;
        fragments = new ArrayList<>();
    }

    @Override
    public Fragment createFragment(int position) {
        // A non-empty multimedia list must be at least as long as files, because both are indexed
        // by the same position.
        Multimedia multimedia = this.multimedia.isEmpty() ? null : (Multimedia) this.multimedia.get(position);
        Fragment fragment = MediaPreviewFragment.newInstance((MultimediaFile) files.get(position), multimedia, category);
        // updateFileAt indexes this list by page position, so each page is stored at its own
        // position.
        while (fragments.size() <= position) {
            fragments.add(null);
        }
        fragments.set(position, (MediaPreviewFragment) fragment);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public void onPageSelected(int position) {}

    /**
     * Does nothing for pages whose fragment has not been created, for example position 5 while
     * only pages 0 to 2 exist.
     */
    public void updateFileAt(MultimediaFile file, int position) {
        if (position < fragments.size() && fragments.get(position) != null) {
            fragments.get(position).onFileSelected(file);
        }
    }
}
