/*
 * Drives a mood card. populate() fills the card images and text, then builds a MoodView over the
 * same root view and passes itself as the MoodListener. When MoodView finishes moving the chosen
 * icon to the center, onMoodSelected sends the mood through ActionRequest with this as the
 * callback. On success, MoodView shows the thanks text; on failure, it shows the mood icons again.
 * MoodView also calls hideMoods and showMoods here to fade the card content, and onMoodClosed
 * forwards to CardCallback.onAnimationFinished. populate() must run before any ActionRequest reply
 * arrives, because both reply handlers use moodView.
 */
package app.stories;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import app.image.ActivityImageRequestBuilder;
import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.valtevel.brasarex.beans.Mood;
import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.GlideUtils;
import com.valtevel.brasarex.utils.ImageUrlUtils;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.api.requests.ActionRequest;

public class MoodPresenter implements MoodListener, ActionRequest.ActionCallback {

  private final StoriesAdapter.MoodViewHolder viewHolder;
  private final Mood mood;
  private final Activity activity;
  private final ActivityImageRequestBuilder imageLoader;
  private final CardCallback callback;
  private final ResponseLogin loginResponse;
  /**
   * Stays null until populate() runs. failureCall and onActionDone dereference it.
   */
  private MoodView moodView;

  public MoodPresenter(Activity activity, Mood mood, ResponseLogin loginResponse,
      StoriesAdapter.MoodViewHolder viewHolder,
      ActivityImageRequestBuilder imageLoader, CardCallback callback) {
    this.activity = activity;
    this.loginResponse = loginResponse;
    this.viewHolder = viewHolder;
    this.imageLoader = imageLoader;
    this.callback = callback;
    this.mood = mood;
  }

  /**
   * Unlike BannerPresenter, GIF URLs here also go through buildImageUrl with the size string. With
   * a null activity, a GIF is not loaded but the view is still made visible.
   */
  private void loadImage(String url, ImageView imageView, String imageSize) {
    imageView.setVisibility(View.VISIBLE);
    if (CommonUtils.isGifFile(url)) {
      DrawableImageViewTarget imageViewTarget = new DrawableImageViewTarget(imageView);
      if (activity != null) {
        GlideUtils.getRequestManager(activity.getApplicationContext())
            .load(ImageUrlUtils.buildImageUrl(url, imageSize))
            .into(imageViewTarget);
      }

    } else {
      ((ActivityImageRequestBuilder) imageLoader.into(imageView))
          .load(ImageUrlUtils.buildImageUrl(url, imageSize), true, true);
    }
  }

  private void sendMood(MoodView.MoodTag mood) {
    // The parameters are the session id, the tag's mood id and icon type (MoodView sets 1, 2 or
    // 3), plus the activity's app version and language. loginResponse must be non-null. The reply
    // arrives in failureCall or onActionDone.
    ActionRequest.fetchAction(UrlBuilder.buildMoodParams(loginResponse.getSessionId(), mood.getMoodId(),
        mood.getIconType(), ContextUtils.getAppVersionCode(activity),
        ContextUtils.getAppLanguage(activity)), this);
  }

  //<editor-fold desc="MoodListener">
  @Override
  public void onMoodSelected(MoodView.MoodTag mood) {
    sendMood(mood);
  }

  @Override
  public void hideMoods() {
    // One Animation instance is shared by every target. setFillAfter keeps them at alpha 0 after
    // 200 ms. Their visibility does not change, so they still take up layout space.
    Animation opacityAnimation = new AlphaAnimation(1.0f, 0.0f);
    opacityAnimation.setDuration(200);
    opacityAnimation.setFillAfter(true);
    // Only images that have a URL are animated. This matches populate(), which sets images without
    // one to GONE.
    if (!TextUtils.isEmpty(mood.getCard().getImageBig())) {
      viewHolder.imageBig.startAnimation(opacityAnimation);
    }

    if (!TextUtils.isEmpty(mood.getCard().getImageSmall())) {
      viewHolder.imageSmall.startAnimation(opacityAnimation);
    }
    viewHolder.text.startAnimation(opacityAnimation);
  }

  @Override
  public void showMoods() {
    // Fades back in over 100 ms, half the fade-out time, using the same URL checks as hideMoods.
    Animation opacityAnimation = new AlphaAnimation(0.0f, 1.0f);
    opacityAnimation.setDuration(100);
    opacityAnimation.setFillAfter(true);

    if (!TextUtils.isEmpty(mood.getCard().getImageBig())) {
      viewHolder.imageBig.startAnimation(opacityAnimation);
    }

    if (!TextUtils.isEmpty(mood.getCard().getImageSmall())) {
      viewHolder.imageSmall.startAnimation(opacityAnimation);
    }
    viewHolder.text.startAnimation(opacityAnimation);
  }

  @Override
  public void onMoodClosed() {
    callback.onAnimationFinished();
  }
  //</editor-fold>

  public void populate() {
    if (!TextUtils.isEmpty(mood.getCard().getImageBig())) {
      viewHolder.imageBig.setVisibility(View.VISIBLE);
      loadImage(mood.getCard().getImageBig(), viewHolder.imageBig, "800x450");
    } else {
      viewHolder.imageBig.setVisibility(View.GONE);
    }

    if (!TextUtils.isEmpty(mood.getCard().getImageSmall())) {
      viewHolder.imageSmall.setVisibility(View.VISIBLE);
      loadImage(mood.getCard().getImageSmall(), viewHolder.imageSmall, "800x450");
    } else {
      viewHolder.imageSmall.setVisibility(View.GONE);
    }

    String text = mood.getCard().getText();
    // A null text is shown as empty. Unlike BannerPresenter, this Html.fromHtml call passes no tag
    // handler.
    viewHolder.text.setText(CommonUtils.trimEnd(Html.fromHtml(text != null ? text : "")));

    // The text area stays visible if there is a small image or any text. The big image does not
    // count toward this.
    if (TextUtils.isEmpty(mood.getCard().getImageSmall()) && TextUtils.isEmpty(
        mood.getCard().getText())) {
      viewHolder.layoutText.setVisibility(View.GONE);
    } else {
      viewHolder.layoutText.setVisibility(View.VISIBLE);
    }

    // Building MoodView binds its views, loads the three mood icons and attaches their click
    // listeners straight away.
    moodView = new MoodView(activity, viewHolder.getRootView(), mood.getSettings(), mood.getCard().getIdMood(), this);
  }

  //<editor-fold desc="ActionRequest.ActionCallback">
  @Override
  public void failureCall(HappyException exception) {
    // After a failed send, the icons fade back in and become clickable again, so the user can pick
    // again.
    moodView.showMoods();
  }

  @Override
  public void onActionDone(BaseDto baseDto) {
    // After a successful send, the thanks text animates in, and about a second after it ends,
    // onMoodClosed reaches the card callback.
    moodView.showThanks();
  }
  //</editor-fold>

}
