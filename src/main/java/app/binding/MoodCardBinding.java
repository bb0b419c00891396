/*
 * Binds a card layout with a RelativeLayout root, exposing its images, text and an included mood
 * settings section as fields. Only bind is offered, with no inflate or getRoot, so callers supply
 * a view that is already inflated. bind checks each required child in order and throws a
 * NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.RoundedImageView;
import com.valtevel.brasarex.customviews.TextViewCF;

public final class MoodCardBinding {
  private final RelativeLayout rootView;

  public final RoundedImageView imageBig;

  public final ImageView imageSmall;

  public final LinearLayout layoutText;

  /**
   * Refers to the same object as rootView: it is the root cast to RelativeLayout, not a separate
   * child.
   */
  public final RelativeLayout container;

  /**
   * A nested binding built from the view with id mood_settings_view, not a plain view.
   */
  public final EmotionStatusBinding moodSettings;

  public final TextViewCF text;

  private MoodCardBinding(RelativeLayout rootView, RoundedImageView imageBig,
      ImageView imageSmall, LinearLayout layoutText, RelativeLayout container,
      EmotionStatusBinding moodSettings, TextViewCF text) {
    this.rootView = rootView;
    this.imageBig = imageBig;
    this.imageSmall = imageSmall;
    this.layoutText = layoutText;
    this.container = container;
    this.moodSettings = moodSettings;
    this.text = text;
  }

  public static MoodCardBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.image_big;
      RoundedImageView imageBig = ViewBindings.findChildViewById(rootView, id);
      if (imageBig == null) {
        break missingId;
      }

      id = R.id.image_small;
      ImageView imageSmall = ViewBindings.findChildViewById(rootView, id);
      if (imageSmall == null) {
        break missingId;
      }

      id = R.id.layout_text;
      LinearLayout layoutText = ViewBindings.findChildViewById(rootView, id);
      if (layoutText == null) {
        break missingId;
      }

      // No lookup is needed because container is the root itself. id is left unchanged, and the
      // only thing that can fail on this line is the cast.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.mood_settings_view;
      View moodSettingsView = ViewBindings.findChildViewById(rootView, id);
      if (moodSettingsView == null) {
        break missingId;
      }
      // Any exception thrown by EmotionStatusBinding.bind passes straight out of this method,
      // since nothing here catches it. Only a null from the lookup above is turned into the
      // missing-id error.
      EmotionStatusBinding moodSettings = EmotionStatusBinding.bind(moodSettingsView);

      id = R.id.text;
      TextViewCF text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new MoodCardBinding((RelativeLayout) rootView, imageBig, imageSmall, layoutText,
          container, moodSettings, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
