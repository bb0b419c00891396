/*
 * Fills one banner row from a Banner bean. bind() shows or hides the big image, icon, title and
 * dismiss control depending on which fields are set, then sets the corner radii, background tint
 * and title colour. Images go through loadImage. It uses Glide for GIF URLs and for the drawable
 * names of custom banners, and the shared ActivityImageRequestBuilder for everything else.
 * Dismissing saves the banner id in AppPreferences and then notifies the CardCallback.
 */
package app.stories;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import app.image.ActivityImageRequestBuilder;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Banner;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.CustomTagHandler;
import com.valtevel.brasarex.utils.GlideUtils;
import com.valtevel.brasarex.utils.ImageUrlUtils;

import preferences.AppPreferences;

public class BannerPresenter {

  private final StoriesAdapter.BannerViewHolder views;
  private final Banner banner;
  private final Activity activity;
  private final ActivityImageRequestBuilder imageLoader;
  private final CardCallback callback;

  public BannerPresenter(Activity activity, Banner banner, StoriesAdapter.BannerViewHolder b_view,
      ActivityImageRequestBuilder imageLoader, CardCallback callback) {
    this.activity = activity;
    this.banner = banner;
    this.imageLoader = imageLoader;
    views = b_view;
    this.callback = callback;
  }

  /**
   * The view is made visible before any load starts. With a null activity, the GIF and
   * custom-banner branches load nothing, so the view keeps whatever it showed before. GIF URLs are
   * loaded exactly as given. Other remote images get the imageType size string through
   * buildImageUrl.
   */
  private void loadImage(String url, ImageView imageView, String imageType) {
    imageView.setVisibility(View.VISIBLE);
    if (CommonUtils.isGifFile(url)) {
      if (activity != null) {
        GlideUtils.getRequestManager(activity.getApplicationContext())
            .load(url)
            .into(imageView);
      }
    } else {
      if (!banner.isCustomBanner()) {
        ((ActivityImageRequestBuilder) imageLoader.into(imageView)).load(ImageUrlUtils.buildImageUrl(url, imageType), true, true);
      } else {
        // Custom banners take their image from the app's drawable resources.
        DrawableImageViewTarget imageViewTarget = new DrawableImageViewTarget(imageView);
        if (activity != null) {
          // getIdentifier treats the url as a drawable name in this app's package and returns 0
          // when no such drawable exists.
          GlideUtils.getRequestManager(activity.getApplicationContext()).load(
              activity.getResources().getIdentifier(url, "drawable", activity.getPackageName()))
              .into(imageViewTarget);
        }
      }
    }
  }

  public void bind() {
    if (!TextUtils.isEmpty(banner.getImageBig())) {
      views.image.setVisibility(View.VISIBLE);
      // The big image and the icon both request the same 800x450 size string.
      loadImage(banner.getImageBig(), views.image, "800x450");
    } else {
      views.image.setVisibility(View.GONE);
    }

    if (!TextUtils.isEmpty(banner.getImageSmall())) {
      views.icon.setVisibility(View.VISIBLE);
      loadImage(banner.getImageSmall(), views.icon, "800x450");
    } else {
      views.icon.setVisibility(View.GONE);
    }

    if (!TextUtils.isEmpty(banner.getText())) {
      views.title.setVisibility(View.VISIBLE);
      // The text is cleaned before parsing, in this order: trailing breaks are trimmed first, then
      // htmlToPlainText runs. After that, Html.fromHtml builds spans with CustomTagHandler.
      String trimLineBreaksUp = CommonUtils.trimTrailingBreaks(banner.getText());
      String trimmedText = CommonUtils.htmlToPlainText(trimLineBreaksUp);
      views.title.setText(CommonUtils.trimEnd(
          Html.fromHtml(trimmedText, null, new CustomTagHandler())));
    } else {
      views.title.setVisibility(View.GONE);
    }

    if (banner.isDismissable()) {
      views.secondaryImage.setVisibility(View.VISIBLE);
      views.secondaryImage.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The id is stored before the callback runs, so the dismissal is recorded whatever
          // onDismissed does next.
          AppPreferences.saveDismissedBanner(banner.getId());
          callback.onDismissed();
        }
      });
    } else {
      views.secondaryImage.setVisibility(View.GONE);
    }

    // This check must come after the icon and title blocks, because it reads the visibility they
    // just set. With no icon and no title, the text area is hidden and the image gets 4dp on all
    // four radii. Otherwise only the first two radii are 4dp and the last two are 0.
    if ((views.icon.getVisibility() == View.GONE) && (views.title.getVisibility() == View.GONE)) {
      views.textLayout.setVisibility(View.GONE);
      views.image.setCornerRadii(ContextUtils.dpToPx(4), ContextUtils.dpToPx(4), ContextUtils.dpToPx(4), ContextUtils.dpToPx(4));
    } else {
      views.textLayout.setVisibility(View.VISIBLE);
      views.image.setCornerRadii(ContextUtils.dpToPx(4), ContextUtils.dpToPx(4), 0, 0);
    }

    // An empty colour falls back to white_100. A non-empty string must be a format
    // Color.parseColor accepts, such as #RRGGBB, or it throws IllegalArgumentException.
    int bg_color = TextUtils.isEmpty(banner.getColor())
        ? androidx.core.content.ContextCompat.getColor(activity, R.color.white_100)
        : Color.parseColor(banner.getColor());

    // SRC_ATOP tints the existing background drawable with the colour and keeps its shape.
    views.container.getBackground().setColorFilter(bg_color, PorterDuff.Mode.SRC_ATOP);

    if (banner.isCustomBanner()) {
      views.title.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.white_100));
    } else {
      views.title.setTextColor(activity.getResources().getColor(R.color.neutral_primary));
    }
  }
}
