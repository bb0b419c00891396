/*
 * Runs the mood picker inside a card. It binds three mood icons and their optional titles from
 * MoodSettings, and adds a centered thanks text and a feedback icon to the mood container, both
 * hidden at first. A click loads the tapped icon's image into the feedback icon and fades out the
 * choices, and through hideMoods the card content too. It then animates the feedback icon from the
 * tapped icon's screen position to its own centered place. When that ends, the listener's
 * onMoodSelected receives the MoodTag. The owner then calls showMoods to restore the choices, or
 * showThanks, which ends with onMoodClosed.
 */
package app.stories;

import app.image.ActivityImageRequestBuilder;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.MoodSettings;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;

public class MoodView {

  private final Activity activity;
  private final MoodSettings settings;
  private final int moodId;
  private final ActivityImageRequestBuilder imageLoader;
  private final View rootView;
  private final MoodListener listener;
  private RelativeLayout moodContainer;

  private ImageView happyIcon;
  private ImageView normalIcon;
  private ImageView sadIcon;
  /**
   * Created in bindViews as a 110dp square centered in the container. It shows the chosen icon
   * during and after the move.
   */
  private ImageView feedbackIcon;

  private TextView happyTitle;
  private TextView normalTitle;
  private TextView sadTitle;

  /**
   * Created in bindViews. It starts INVISIBLE and is made VISIBLE only by showThanks.
   */
  private TextView thanksText;

  public MoodView(Activity activity, View container, MoodSettings settings,
      int moodId, MoodListener listener) {
    this.activity = activity;
    this.rootView = container;
    this.settings = settings;
    // Icons here load through a new ActivityImageRequestBuilder built for this activity, not the
    // one the presenter holds.
    this.imageLoader = new ActivityImageRequestBuilder(activity);
    this.moodId = moodId;
    this.listener = listener;
    // init runs from the constructor, so rootView must already contain the mood views when
    // MoodView is built.
    init();
  }

  /**
   * Removes the icon click listeners, so no second pick can start while the first one animates;
   * showMoods restores them.
   */
  private void fadeOutMoods() {
    Animation opacityAnimation = new AlphaAnimation(1.0f, 0.0f);
    opacityAnimation.setDuration(200);
    opacityAnimation.setFillAfter(true);

    listener.hideMoods();

    // One Animation object drives all six views, so they fade together over 200 ms and stay
    // transparent through setFillAfter.
    happyIcon.startAnimation(opacityAnimation);
    happyIcon.setOnClickListener(null);
    normalIcon.startAnimation(opacityAnimation);
    normalIcon.setOnClickListener(null);
    sadIcon.startAnimation(opacityAnimation);
    sadIcon.setOnClickListener(null);

    happyTitle.startAnimation(opacityAnimation);
    normalTitle.startAnimation(opacityAnimation);
    sadTitle.startAnimation(opacityAnimation);
  }

  /**
   * Works in screen coordinates, so the tapped icon and feedbackIcon may sit in different parents.
   * The translation starts at the offset from the feedback icon to the tapped icon and ends at 0.
   * Example: a tapped icon at (100, 600) and a feedback icon at (300, 500) give deltaX -200 and
   * deltaY 100. The feedback icon first appears over the tapped icon, then slides to its own
   * place.
   */
  private void animateMoodToCenter(final MoodTag tag, View view) {

    final int[] viewCoordinates = new int[2];
    view.getLocationOnScreen(viewCoordinates);

    final int[] feedbackLocations = new int[2];
    feedbackIcon.getLocationOnScreen(feedbackLocations);

    float deltaY = viewCoordinates[1] - feedbackLocations[1];
    float deltaX = viewCoordinates[0] - feedbackLocations[0];

    Animation translate = new TranslateAnimation(deltaX, 0, deltaY, 0);
    translate.setDuration(700);

    // Grows from half size around the default pivot at the view's top-left, over the same 700 ms
    // as the translation.
    Animation scale = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f);
    scale.setDuration(700);

    // With shareInterpolator true, both children use the OvershootInterpolator, so the icon passes
    // its end point slightly and settles back. The 200 ms start offset matches the fade-out length
    // in fadeOutMoods.
    AnimationSet s = new AnimationSet(true);
    s.addAnimation(scale);
    s.addAnimation(translate);
    s.setFillAfter(true);
    s.setStartOffset(200);
    s.setInterpolator(new OvershootInterpolator());
    s.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        // onMoodSelected fires only when the move has ended, so the mood is sent once the icon is
        // in place.
        getListener().onMoodSelected(tag);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
    feedbackIcon.startAnimation(s);
  }

  private void loadFeedbackIcon(MoodTag mood) {
    loadImage(mood.getIconUrl(), feedbackIcon);
  }

  private void loadImage(String url, ImageView imageView) {
    imageView.setVisibility(View.VISIBLE);
    ((ActivityImageRequestBuilder) imageLoader.into(imageView)).load(url, true, true);
  }

  /**
   * bindViews must run first, because setupMoods uses the icon and title fields it sets.
   */
  private void init() {
    bindViews();
    setupMoods();
  }

  private void bindViews() {

    // rootView must contain all these ids. A missing one leaves its field null, and later calls on
    // it throw NullPointerException.
    moodContainer = rootView.findViewById(R.id.mood_container);

    happyIcon = rootView.findViewById(R.id.happy_icon);
    normalIcon = rootView.findViewById(R.id.normal_icon);
    sadIcon = rootView.findViewById(R.id.sad_icon);

    happyTitle = rootView.findViewById(R.id.happy_title);
    normalTitle = rootView.findViewById(R.id.normal_title);
    sadTitle = rootView.findViewById(R.id.sad_title);

    RelativeLayout.LayoutParams layoutParams =
        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

    thanksText = new TextView(activity);
    thanksText.setText(SessionStore.getText("MOOD_THANKS"));
    thanksText.setTypeface(thanksText.getTypeface(), Typeface.BOLD_ITALIC);
    thanksText.setLayoutParams(layoutParams);
    thanksText.setTextAppearance(activity, R.style.TextSuperExtraLarge);

    thanksText.setVisibility(View.INVISIBLE);
    RelativeLayout.LayoutParams feedbackLayoutParams =
        new RelativeLayout.LayoutParams(ContextUtils.dpToPx(110), ContextUtils.dpToPx(110));
    feedbackLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

    feedbackIcon = new ImageView(activity);
    feedbackIcon.setLayoutParams(feedbackLayoutParams);
    feedbackIcon.setVisibility(View.INVISIBLE);


    // Both views are added after the container's existing children, so they draw above them, with
    // feedbackIcon on top.
    moodContainer.addView(thanksText);
    moodContainer.addView(feedbackIcon);
  }

  /**
   * Fades out the mood options and moves the selected mood to the center.
   *
   * @param mood Tag of the selected mood icon.
   */

  private void onMoodSelected(MoodTag mood, View view) {
    // Both animations start now; the move to center waits 200 ms through its start offset.
    this.fadeOutMoods();
    this.animateMoodToCenter(mood, view);
  }

  /**
   * Undoes fadeOutMoods after a failed send. It fades the choices and the card content in over 100
   * ms, restores the click listeners, and fades out and clears the feedback icon. clickListener
   * loads a fresh image into it on the next pick.
   */
  public void showMoods() {
    Animation opacityAnimation = new AlphaAnimation(0.0f, 1.0f);
    opacityAnimation.setDuration(100);
    opacityAnimation.setFillAfter(true);

    listener.showMoods();

    happyIcon.startAnimation(opacityAnimation);
    happyIcon.setOnClickListener(clickListener);
    normalIcon.startAnimation(opacityAnimation);
    normalIcon.setOnClickListener(clickListener);
    sadIcon.startAnimation(opacityAnimation);
    sadIcon.setOnClickListener(clickListener);

    happyTitle.startAnimation(opacityAnimation);
    normalTitle.startAnimation(opacityAnimation);
    sadTitle.startAnimation(opacityAnimation);

    // Hide selected icon.
    Animation feedbackIconAnimation = new AlphaAnimation(1.0f, 0.0f);
    feedbackIconAnimation.setDuration(200);
    feedbackIconAnimation.setFillAfter(true);
    feedbackIcon.startAnimation(feedbackIconAnimation);
    feedbackIcon.setImageDrawable(null);
  }

  /**
   * Fades the feedback icon out while the thanks text fades in and rotates from -60 degrees to
   * upright around its own center.
   */
  public void showThanks() {
    thanksText.setVisibility(View.VISIBLE);
    Animation feedbackIconAnimation = new AlphaAnimation(1.0f, 0.0f);
    feedbackIconAnimation.setDuration(200);
    feedbackIconAnimation.setFillAfter(true);
    feedbackIcon.startAnimation(feedbackIconAnimation);

    Animation contentAnimation =
        new AlphaAnimation(0.0f, 1.0f);
    contentAnimation.setDuration(200);

    RotateAnimation rotateAnimation =
        new RotateAnimation(-60.0f, 0.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f);
    contentAnimation.setDuration(700);

    AnimationSet s = new AnimationSet(true);
    s.addAnimation(contentAnimation);
    s.addAnimation(rotateAnimation);
    // AnimationSet.setDuration passes the value to both children, so the thanks text fades and
    // rotates over 700 ms.
    s.setDuration(700);
    s.setFillAfter(true);
    s.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        Runnable runnable = new Runnable() {
          @Override
          public void run() {
            getListener().onMoodClosed();
          }
        };

        // new Handler() binds to the current thread's looper. Animation callbacks run on the main
        // thread, so onMoodClosed is posted there 1000 ms after the animation ends.
        new Handler().postDelayed(runnable, 1000);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });

    thanksText.startAnimation(s);
  }

  /**
   * Titles are set only if at least one is non-empty; if all three are empty, all three title
   * views become GONE. Every tag carries the same moodId, with icon type 1 for happy, 2 for normal
   * and 3 for sad.
   */
  public void setupMoods() {
    loadImage(settings.getHappyIcon(), happyIcon);
    loadImage(settings.getNormalIcon(), normalIcon);
    loadImage(settings.getSadIcon(), sadIcon);

    happyIcon.setOnClickListener(clickListener);
    normalIcon.setOnClickListener(clickListener);
    sadIcon.setOnClickListener(clickListener);

    if (!TextUtils.isEmpty(settings.getHappyTitle()) || !TextUtils.isEmpty(
        settings.getNormalTitle()) ||
        !TextUtils.isEmpty(settings.getSadTitle())) {
      happyTitle.setText(settings.getHappyTitle());
      normalTitle.setText(settings.getNormalTitle());
      sadTitle.setText(settings.getSadTitle());
    } else {
      happyTitle.setVisibility(View.GONE);
      normalTitle.setVisibility(View.GONE);
      sadTitle.setVisibility(View.GONE);
    }

    happyIcon.setTag(
        new MoodTag(moodId, settings.getHappyIcon(), 1));
    normalIcon.setTag(
        new MoodTag(moodId, settings.getNormalIcon(), 2));
    sadIcon.setTag(
        new MoodTag(moodId, settings.getSadIcon(), 3));
  }

  private MoodListener getListener() {
    return listener;
  }

  /**
   * Field initializers run before the constructor body, so this listener already exists when
   * init() calls setupMoods.
   */
  private View.OnClickListener clickListener = new View.OnClickListener() {
    @Override
    public void onClick(final View v) {
      // Cargamos la imagen del icono seleccionado antes de la animación
      MoodTag mood = (MoodTag) v.getTag();
      loadFeedbackIcon(mood);
      onMoodSelected(mood, v);
    }
  };

  /**
   * An inner, non-static class, so each tag keeps a reference to its MoodView. It carries what
   * sendMood needs and the icon URL shown in the feedback icon.
   */
  public class MoodTag {

    private int moodId;
    private String iconUrl;
    private int iconType;

    public MoodTag(int moodId, String iconUrl, int iconType) {
      this.moodId = moodId;
      this.iconUrl = iconUrl;
      this.iconType = iconType;
    }

    public int getMoodId() {
      return moodId;
    }

    public String getIconUrl() {
      return iconUrl;
    }

    public int getIconType() {
      return iconType;
    }
  }
}
