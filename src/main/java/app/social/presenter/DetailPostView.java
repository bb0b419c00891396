package app.social.presenter;

import android.content.Context;

import com.valtevel.brasarex.dto.response.ResponseWallItem;
import com.valtevel.brasarex.utils.exceptions.HappyException;

/**
 * The post detail screen's host: it waits for the post a notification names before it shows it.
 */
public interface DetailPostView {
    Context getContext();

    /** Shows the loading dialog with this text. */
    void showError(String message);

    void finishLoading();

    void errorService(HappyException exception);

    /** The loaded post, or null with the exception that stopped it. */
    void onStoryLoaded(ResponseWallItem wallItem, HappyException exception);
}
