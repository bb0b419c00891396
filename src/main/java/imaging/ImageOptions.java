package imaging;

import com.bumptech.glide.request.RequestOptions;

/**
 * Glide request options of the app's image loads (transformations, sizes), with resize as the
 * square or rectangular target size of the load.
 */
public class ImageOptions extends RequestOptions {

    public ImageOptions resize(int width, int height) {
        return (ImageOptions) override(width, height);
    }
}
