/*
 * Callbacks the presenter uses to reach its screen: context, activity, pager adapter, comment
 * visibility and message.
 */
package app.multimedia;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

public interface MultimediaView {

    void setPagerAdapter(MultimediaPagerAdapter adapter, int position, int limit);

    Context getContext();

    FragmentActivity getFragmentActivity();

    void setCommentVisible(boolean visible);

    void setMessage(String message);
}
