package app.multimedia;

import android.content.Context;

import androidx.fragment.app.u_2;

public interface MultimediaView {

    /**
     * The presenter passes the restored page as position and the file count as limit.
     */
    void setPagerAdapter(MultimediaPagerAdapter adapter, int position, int limit);

    Context getContext();

    u_2 getFragmentManager();

    void setCommentVisible(boolean visible);

    void setMessage(String message);
}
