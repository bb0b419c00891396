/*
 * The screen calls CropperPresenter needs: its constructor calls setCropSize, then addOverlayView
 * only when frames were asked for, then loadImage.
 */
package cropper;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.valtevel.brasarex.utils.exceptions.HappyException;

import overlay.OverlayView;

/** The cropper screen as its presenter drives it. */
public interface CropperView {
    void showLoading();

    void showError(String error);

    void errorService(HappyException ex);

    void finishLoading();

    void loadImage(Uri inputUri);

    void addOverlayView(OverlayView overlay);

    /**
     * Receives the intent's ratio extras, each 1 when absent, so the crop is square by default.
     */
    void setCropSize(int aspectRatioX, int aspectRatioY);

    ImageView getImageView();

    Activity getActivity();

    Context getContext();
}
