package cropper;

import android.content.Intent;
import android.net.Uri;

import app.storage2.PictureStore;

import overlay.OverlayView;

/**
 * Reads the image and the crop ratio that the cropper was started with, sizes the crop area, adds
 * the frame guides when asked and loads the image. The crop is saved under "profile".
 */
public class CropperPresenter {

    private final CropperView view;

    public CropperPresenter(CropperView view, Intent intent) {
        this.view = view;
        view.setCropSize(intent.getIntExtra("aspectRatioX", 1), intent.getIntExtra("aspectRatioY", 1));
        if (intent.getBooleanExtra("showFrames", false)) {
            view.addOverlayView(new OverlayView(view.getActivity()));
        }
        view.loadImage(intent.getParcelableExtra("uri"));
    }

    public Uri getOutputUri() {
        return new PictureStore(view.getContext()).getUri("profile");
    }
}
