/*
 * Plays a full-screen answer animation over a translucent backdrop and reports the outcome to an
 * OnAnswerListener. show stores the result and starts a callback-driven chain: the backdrop fades
 * in and the icon is revealed, then a pulse runs while rays burst out, then the container shrinks,
 * and finally a message and the result icon (plus a rotating shine on success) appear. Each stage
 * starts the next from an animation end callback, so the stages run strictly in that order. A tap
 * anywhere removes the view and reports false, and the answered flag lets the listener fire at
 * most once per instance.
 */
package valririo.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.utils.AppColors;
import com.valtevel.brasarex.utils.DimenUtils;
import com.valtevel.brasarex.utils.Localizer;
import com.valtevel.brasarex.utils.AppLogger;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;

import androidx.core.content.res.ResourcesCompat;

public class ValriRioView extends RelativeLayout {
  /**
   * Base time unit in milliseconds; the stage timings are multiples of it, such as 300 ms for the
   * fade-in and 1500 ms for the pulse.
   */
  private static final int DURATION = 75;
  /**
   * Number of rays spawnRays creates and hideRays reads back by index.
   */
  private static final int NUM_RAYS = 10;

  /**
   * Centered holder for the icon and pulse images; most stages animate this whole holder rather
   * than the images inside it.
   */
  private ConstraintLayout container;

  public ValriRioView(Context context) {
    super(context);
    initView();
  }

  /**
   * Filled by spawnRays and read by index in hideRays, so spawnRays must run first, which
   * runPulseSequence ensures.
   */
  private ArrayList rays;
  private TextView messageView;
  private ImageView centerPulse;
  private ImageView resultIcon;
  private boolean success;
  private OnAnswerListener listener;
  /**
   * Set on the first notification so that a tap after the animation has reported does not notify
   * again, and vice versa.
   */
  private boolean answered = false;

  /**
   * Fades the message in while turning it from 45 degrees back to upright about its own center,
   * over 75 ms, and keeps the final state.
   */
  private void animateMessage() {
    AlphaAnimation alpha = new AlphaAnimation(0f, 1f);
    alpha.setFillAfter(true);
    alpha.setInterpolator(new AccelerateDecelerateInterpolator());
    RotateAnimation angle = new RotateAnimation(45, 0,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, .5f);

    angle.setFillAfter(true);
    AnimationSet animationSet = new AnimationSet(false);
    animationSet.addAnimation(alpha);
    animationSet.addAnimation(angle);
    animationSet.setDuration(75);
    animationSet.setFillAfter(true);
    messageView.startAnimation(animationSet);
  }

  public interface OnAnswerListener {
    void onAnswered(boolean pollResult);
  }

  /**
   * The three on...Finished handlers are the links of the chain: shrink end shows the message,
   * reveal end starts the pulse, and pulse end wraps up.
   */
  private void onShrinkFinished() {
    showResultMessage();
  }

  private void onRevealFinished() {
    runPulseSequence();
  }

  private void onPulseFinished() {
    finishAnimation();
  }

  /**
   * The message view must exist before animateMessage runs, because that method animates the
   * messageView field.
   */
  private void showResultMessage() {
    messageView = createMessageView();
    animateMessage();
    updateResultIcon();
    if (success) startShine();
  }

  /**
   * Animates this whole view, backdrop included, from transparent to opaque over 300 ms.
   */
  private void fadeInView() {
    AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
    fadeIn.setDuration(DURATION * 4);
    AnimationSet shineSet = new AnimationSet(false);
    shineSet.addAnimation(fadeIn);
    shineSet.setFillAfter(true);
    startAnimation(shineSet);
  }

  private void notifyAnswered(boolean success) {
    if (listener != null && !answered) {
      answered = true;
      listener.onAnswered(success);
    }
  }

  /**
   * Picks the success or failure text from the stored success flag through Localizer.
   */
  private String getResultText() {
    if (success) return Localizer.getText("VALRIRIO_ANSWER_SUCCESS");
    return Localizer.getText("VALRIRIO_ANSWER_FAILED");
  }

  /**
   * Inserts the pulse image at index 1 in the container, above the result icon at index 0, so it
   * draws over the icon.
   */
  private void startBurstAnimation() {
    centerPulse = addCenteredImage(95545166, R.drawable.valririo_animation_center, 1);
    // Fill-after leaves the container at 3x when this ends; shrinkContainer starts from 3x, so
    // that stage begins without a jump.
    ScaleAnimation pulse = new ScaleAnimation(1f, 3f, 1f, 3f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f);
    pulse.setDuration(DURATION * 20);
    pulse.setFillAfter(true);
    pulse.setInterpolator(new AccelerateDecelerateInterpolator());
    pulse.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        onPulseFinished();
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });

    AlphaAnimation alpha = new AlphaAnimation(0f, 1f);
    alpha.setFillAfter(true);
    alpha.setDuration(DURATION * 20);

    ScaleAnimation scaleEffect = new ScaleAnimation(0.9f, 1f, 0.9f, 1f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f);
    // The 0.9 to 1 scale reverses on every repeat and never stops; finishAnimation clears it
    // before removing the pulse image.
    scaleEffect.setDuration(20);
    scaleEffect.setRepeatMode(Animation.REVERSE);
    scaleEffect.setRepeatCount(Animation.INFINITE);
    AnimationSet animSet = new AnimationSet(false);
    animSet.addAnimation(alpha);
    animSet.addAnimation(scaleEffect);

    // Only this container animation has the end listener, so the 1500 ms scale-up alone decides
    // when finishAnimation runs.
    container.startAnimation(pulse);
    centerPulse.startAnimation(animSet);
  }


  /**
   * The icon view is added at index 0 with a placeholder drawable; updateResultIcon later swaps in
   * the success or failure image.
   */
  private void showResultIcon() {
    resultIcon = addCenteredImage(95545165, R.drawable.valririo_animation_center, 0);
    AlphaAnimation alpha = new AlphaAnimation(0f, 1f);
    alpha.setDuration(DURATION * 2);
    ScaleAnimation scaleIn = new ScaleAnimation(0.2f, 1f, 0.2f, 1f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f);
    scaleIn.setDuration(DURATION * 2);
    scaleIn.setInterpolator(new AccelerateDecelerateInterpolator());
    AnimationSet animationSet = new AnimationSet(false);
    animationSet.addAnimation(alpha);
    animationSet.addAnimation(scaleIn);
    // A 300 ms offset matches fadeInView's duration, so the 150 ms scale-in from 20% starts only
    // once the backdrop is fully shown.
    animationSet.setStartOffset(DURATION * 4);
    animationSet.setFillAfter(true);
    animationSet.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        onRevealFinished();
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });
    container.startAnimation(animationSet);
  }

  /**
   * Takes the container from 3x down to 0.5x in 187 ms, and the shrink's end starts
   * showResultMessage.
   */
  private void shrinkContainer() {
    ScaleAnimation bounceScale =
        new ScaleAnimation(3f, 0.5f, 3f, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
            ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
    bounceScale.setDuration(187);
    bounceScale.setFillAfter(true);
    bounceScale.setInterpolator(new AccelerateDecelerateInterpolator());
    bounceScale.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        onShrinkFinished();
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }

    });
    container.startAnimation(bounceScale);
  }

  /**
   * Success uses a 75 ms scale-up and failure a slower 150 ms one, both taking the container from
   * half to full size.
   */
  private void updateResultIcon() {
    Drawable drawable;
    int fps;
    if (success) {
      drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.wh_register_ok, null);
      fps = 75;
    } else {
      drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.icon_wrong, null);
      fps= 150;
    }
    resultIcon.setBackground(drawable);
    // Drops any animation still attached to the icon itself, so only the container animation below
    // affects it.
    resultIcon.clearAnimation();
    ScaleAnimation toToggleScale = new ScaleAnimation(0.5f, 1f, 0.5f, 1f,
        ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
        ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
    toToggleScale.setDuration(fps);
    toToggleScale.setFillAfter(true);
    toToggleScale.setInterpolator(new AccelerateDecelerateInterpolator());
    container.startAnimation(toToggleScale);
  }

  /**
   * Ray shrink, pulse removal and container shrink all start at once here; the listener is
   * notified before the shrink ends.
   */
  private void finishAnimation() {
    hideRays();
    centerPulse.clearAnimation();
    centerPulse.setVisibility(GONE);
    container.removeView(centerPulse);
    shrinkContainer();
    notifyAnswered(true);
  }

  /**
   * Adds a view that fills the container at the given child index, so the index sets draw order.
   * The ConstraintSet pins all four edges to the container, which relies on both the image and the
   * container having ids.
   */
  private ImageView addCenteredImage(int id, int drawable, int position) {
    ImageView image = new ImageView(getContext());
    image.setId(id);
    image.setBackground(ResourcesCompat.getDrawable(getResources(), drawable, null));
    image.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    container.addView(image, position);
    ConstraintSet set = new ConstraintSet();
    set.clone(container);
    set.connect(image.getId(), ConstraintSet.TOP, container.getId(), ConstraintSet.TOP);
    set.connect(image.getId(), ConstraintSet.START, container.getId(), ConstraintSet.START);
    set.connect(image.getId(), ConstraintSet.BOTTOM, container.getId(), ConstraintSet.BOTTOM);
    set.connect(image.getId(), ConstraintSet.END, container.getId(), ConstraintSet.END);
    container.setConstraintSet(set);
    return image;
  }

  /**
   * Rotation is in degrees around the ray's center, and each ray is centered in this layout and
   * spans its full height.
   */
  private ImageView createRayView(double rotation, int position) {
    ImageView image = new ImageView(getContext());
    // The random value picks one of the numbered ray drawables by building its resource name.
    int color = AppColors.randomInRange(0, 3);
    int res = getResources().getIdentifier("valririo_animation_ray_" + color, "drawable", getContext()
        .getPackageName());
    image.setBackground(ResourcesCompat.getDrawable(getResources(), res, null));
    image.setScaleType(ImageView.ScaleType.MATRIX);

    LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    params.addRule(CENTER_IN_PARENT);
    image.setRotation((float) rotation);
    image.setLayoutParams(params);
    // Adding at index i puts the rays before the container in draw order, so they appear behind
    // it.
    addView(image, position);
    image.setVisibility(INVISIBLE);
    return image;
  }

  /**
   * Inserting at the container's current index puts the shine just behind the container; a second
   * call lands between the first shine and the container.
   */
  private ImageView createShineView(int id, int background) {
    ImageView image = new ImageView(getContext());
    image.setId(id);
    image.setBackground(ResourcesCompat.getDrawable(getResources(), background, null));
    addView(image, indexOfChild(container));
    LayoutParams params = (LayoutParams) image.getLayoutParams();
    params.addRule(CENTER_IN_PARENT);
    return image;
  }

  /**
   * The view is appended last, so it draws above everything else. It sits below the container,
   * centered horizontally, with an 80 dp top margin and 28 sp white text.
   */
  private TextView createMessageView() {
    TextView tv = new TextView(getContext());
    tv.setText(getResultText());
    tv.setTextColor(ContextCompat.getColor(getContext(), R.color.white_100));
    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
    addView(tv);
    LayoutParams params = (LayoutParams) tv.getLayoutParams();
    params.addRule(BELOW, container.getId());
    ((LayoutParams) tv.getLayoutParams()).addRule(CENTER_HORIZONTAL);
    ((LayoutParams) tv.getLayoutParams()).setMargins(0, DimenUtils.dpToPx(80), 0, 0);
    return tv;
  }

  /**
   * Tapping removes this view from its parent and reports false, unless a result was already
   * reported.
   */
  private void dismiss() {
    ((ViewGroup) getParent()).removeView(this);
    notifyAnswered(false);
  }

  /**
   * Each ray shrinks from 2x to 0.1x over 150 ms after a 15 ms delay (75 / 5 in integer division)
   * and is then set to GONE.
   */
  private void hideRays() {
    for (int i = 0; i < NUM_RAYS; i++) {
      final ImageView ray = (ImageView) rays.get(i);
      ScaleAnimation angle = new ScaleAnimation(2f, 0.1f, 2f, 0.1f,
          Animation.RELATIVE_TO_SELF, 0.5f,
          Animation.RELATIVE_TO_SELF, 0.5f);
      angle.setDuration(DURATION * 2);
      angle.setInterpolator(new AccelerateDecelerateInterpolator());
      angle.setStartOffset(DURATION / 5);
      angle.setFillAfter(true);
      angle.setAnimationListener(new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
          ray.clearAnimation();
          ray.setVisibility(GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
      });
      ray.startAnimation(angle);
    }
  }

  /**
   * setupContainer must run before any stage, because every later step adds to or animates the
   * container.
   */
  private void initView() {
    setBackgroundColor(getResources().getColor(R.color.black_60));
    setLayoutParams(new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    setOnClickListener(this::onViewClicked);
    setupContainer();
    rays = new ArrayList();
  }

  private void onViewClicked(View view) {
    dismiss();
  }

  /**
   * Both stages start together; the icon reveal waits through its own offset until the fade-in is
   * done.
   */
  private void startEntrance() {
    fadeInView();
    showResultIcon();
  }

  /**
   * The container's id lets the image constraints and the message's BELOW rule refer to it.
   */
  private void setupContainer() {
    container = new ConstraintLayout(getContext());
    container.setId(95545169);
    addView(container);
    LayoutParams params = (LayoutParams) container.getLayoutParams();
    params.addRule(CENTER_IN_PARENT);
  }

  private void runPulseSequence() {
    startBurstAnimation();
    spawnRays();
  }

  /**
   * The two glows use the same drawable but turn in opposite directions at different speeds, 30 s
   * and 42 s per turn, so their overlap keeps changing. Both fade in over 300 ms and repeat
   * forever.
   */
  private void startShine() {
    ImageView rayGlow = createShineView(95545167, R.drawable.valririo_animation_shine_success);
    ImageView centerGlow = createShineView(95545168, R.drawable.valririo_animation_shine_success);

    AlphaAnimation alpha = new AlphaAnimation(0f, 1f);
    alpha.setDuration(DURATION * 4);
    alpha.setFillAfter(true);
    alpha.setInterpolator(new AccelerateDecelerateInterpolator());

    RotateAnimation rotateClockwise = new RotateAnimation(0, 360,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f);
    rotateClockwise.setDuration(DURATION * 400);
    rotateClockwise.setRepeatMode(Animation.RESTART);
    rotateClockwise.setRepeatCount(Animation.INFINITE);
    rotateClockwise.setInterpolator(new LinearInterpolator());

    RotateAnimation rotateCounterClockwise = new RotateAnimation(360, 0,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f);
    rotateCounterClockwise.setDuration(DURATION * 560);
    rotateCounterClockwise.setRepeatMode(Animation.RESTART);
    rotateCounterClockwise.setRepeatCount(Animation.INFINITE);
    rotateCounterClockwise.setInterpolator(new LinearInterpolator());

    AnimationSet clockwiseSet = new AnimationSet(false);
    clockwiseSet.addAnimation(alpha);
    clockwiseSet.addAnimation(rotateClockwise);

    AnimationSet counterClockwiseSet = new AnimationSet(false);
    counterClockwiseSet.addAnimation(alpha);
    counterClockwiseSet.addAnimation(rotateCounterClockwise);

    rayGlow.startAnimation(clockwiseSet);
    centerGlow.startAnimation(counterClockwiseSet);
  }

  /**
   * Run alongside the pulse, so each ray grows in while the container scales up.
   */
  private void spawnRays() {
    for (int i = 0; i < NUM_RAYS; i++) {
      // Rays are spread over three full turns, each with a small random jitter
      double aleatorioPlus = ((double) AppColors.randomInRange(0, 50) * 0.01) - 0.25;
      // Each step adds 0.6 pi (108 degrees), so taken modulo a full turn the ten rays land on
      // every multiple of 36 degrees. For example, i = 3 with a random value of 30 gives a jitter
      // of 0.05 and 5.705 rad, about 326.9 degrees.
      double radianteI = (((6 * i) * Math.PI) / NUM_RAYS) + aleatorioPlus;
      double rotation = (radianteI * 180) / Math.PI;
      AppLogger.debug("AnimationResponsePoll", "Pos " + i + " radiante " + radianteI + " grado " + rotation);

      final ImageView ray = createRayView(rotation, i);
      rays.add(ray);
      // The same jitter also shifts the opacity from 1, so a jitter of 0.05 sets an alpha of 1.05.
      ray.setAlpha((float) (aleatorioPlus + 1));

      ScaleAnimation angle = new ScaleAnimation(0.01f, 2f, 0.01f, 2f,
          Animation.RELATIVE_TO_SELF, 0.5f,
          Animation.RELATIVE_TO_SELF, 0.5f);
      angle.setDuration(DURATION);
      angle.setInterpolator(new AccelerateDecelerateInterpolator());

      AnimationSet set = new AnimationSet(false);
      set.addAnimation(angle);
      set.setFillAfter(true);
      // Offsets are i times 75 ms, but ray 0 gets 150 ms, so it starts together with ray 2. Each
      // ray stays invisible until its own start callback runs.
      set.setStartOffset(i == 0 ? DURATION * 2 : i * DURATION);
      set.setAnimationListener(new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
          ray.setVisibility(VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
      });
      ray.startAnimation(set);
    }
  }

  public void setOnAnswerListener(OnAnswerListener listener) {
    this.listener = listener;
  }

  /**
   * Must be called once the view has a parent, because a tap calls dismiss, which casts getParent
   * to a ViewGroup.
   */
  public void show(boolean success) {
    this.success = success;
    startEntrance();
  }
}
