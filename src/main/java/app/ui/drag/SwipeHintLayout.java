/*
 * Builds a swipe-to-confirm control. A handle moves along a track while a white strip widens
 * behind it, the label colour and vibration pulses follow progress, and an OnDragSuccessListener
 * fires once the handle's right edge reaches the track width. Manual drags arrive through
 * DragTouchListener callbacks. A tap plays a short reveal that slides back, and a long press
 * auto-slides to the end only while the finger stays down. The revealing, dragging and vibratedAt
 * flags are shared by these paths, and animateBack is where revealing is cleared and the vibration
 * flags are reset.
 */
package app.ui.drag;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;

import app.binding.LayoutBinding;

import androidx.core.content.ContextCompat;

import androidx.core.graphics.ColorUtils;

public class SwipeHintLayout extends LinearLayout {
    /**
     * The title goes on the label, the description on whichever button is shown, and iconRes is
     * loaded as the icon drawable tinted with the accent colour.
     */
    public static class SwipeHintData {
        private final int iconRes;

        private final String title;

        private final String description;
        public SwipeHintData(String title, String description, int iconRes) {
            this.title = title;
            this.description = description;
            this.iconRes = iconRes;
        }

        /**
         * These static accessors let the enclosing layout read the private fields.
         */
        static int getIconRes(SwipeHintData $this) {
            return $this.iconRes;
        }
        static String getDescription(SwipeHintData $this) {
            return $this.description;
        }
        static String getTitle(SwipeHintData $this) {
            return $this.title;
        }
    }

    /**
     * Copies the needed views out of the inflated binding once, so later code reaches them through
     * fields.
     */
    public class HintViews {
        public HintViews(LayoutBinding views_) {
            root = views_.container;
            track = views_.track;
            shimmer = views_.shimmer;
            primaryButton = views_.primaryButton;
            secondaryButton = views_.secondaryButton;
            scroll = views_.scroll;
            label = views_.label;
            handle = views_.handle;
            icon = views_.icon;
        }

        LinearLayout root;
        RelativeLayout track;
        ShimmerFrameLayout shimmer;
        TextView primaryButton;
        TextView secondaryButton;
        HorizontalScrollView scroll;
        TextView label;
        RelativeLayout handle;
        ImageView icon;
    }

    public interface OnDragSuccessListener {
        void onDragSuccess();
    }
    /**
     * Field initializers, including both gesture listeners, run right after super(context), so
     * they exist when initViews attaches them. hintData must be set first because initViews reads
     * it.
     */
    public SwipeHintLayout(Context context, SwipeHintData hintData_) {
        super(context);
        this.hintData = hintData_;
        initViews();
    }
    /**
     * Sizes are in dp and go through ContextUtils.dpToPx wherever used; the durations are
     * milliseconds for ValueAnimator.
     */
    private final int buttonWidth = 44;
    private final int handleWidth = 50;
    private final int animDurationShort = 200;
    private final int animDurationLong = 1000;
    /**
     * True from the start of a reveal or auto-slide until animateBack's width animation ends.
     * While it is set, button clicks do not start another reveal.
     */
    private boolean revealing = false;
    /**
     * Set by a long press and cleared on finger lift or on reaching the end. The auto-slide's
     * frame listeners do nothing while it is false.
     */
    private boolean dragging = false;
    private SwipeHintData hintData;

    /**
     * Each threshold vibrates at most once until animateBack clears these flags.
     */
    private boolean vibratedAt33;
    private boolean vibratedAt66;
    private boolean vibratedAtEnd;

    private HintViews views;

    /**
     * Called without a null check once the handle reaches the end, so it must be set before the
     * user can complete a swipe.
     */
    private OnDragSuccessListener dragListener;

    /**
     * Moves the handle out by handleWidth and widens the strip from buttonWidth to buttonWidth
     * plus handleWidth (44 dp to 94 dp), both over 200 ms. When the width animation ends,
     * animateBack returns them and clears revealing.
     */
    private void revealOnStart() {
        views.scroll.setVisibility(View.VISIBLE);
        // Alpha 150 of 255 dims the label until the handle reaches the end.
        views.label.setTextColor(ColorUtils.setAlphaComponent(CommonUtils.accentColor, 150));
        ValueAnimator xAnim_ = ValueAnimator.ofInt(0, ContextUtils.dpToPx(handleWidth));
        xAnim_.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int xNew = (int)valueAnimator.getAnimatedValue();
                views.handle.setX((float)xNew);
            }
        });
        xAnim_.setDuration((long)animDurationShort);
        ValueAnimator scrollWidthAnim_ = ValueAnimator.ofInt(
               ContextUtils.dpToPx(buttonWidth),
                ContextUtils.dpToPx(buttonWidth) + ContextUtils.dpToPx(handleWidth)
        );
        scrollWidthAnim_.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int scrollWidthNew = (int)valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams params_ = views.scroll.getLayoutParams();
                params_.width = scrollWidthNew;
                views.scroll.setLayoutParams(params_);
            }
        });
        scrollWidthAnim_.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                resetSlide(SwipeHintLayout.this);
            }
        });
        scrollWidthAnim_.setDuration((long)animDurationShort);
        revealing = true;
        xAnim_.start();
        scrollWidthAnim_.start();
        views.handle.requestLayout();
    }

    /**
     * Public way to slide the handle back to the start, with the same reset as a failed drag.
     */
    public void reset_() {
       animateBack();
    }

    // fromLongPress
    private void slideToEnd() {
        // Animates the handle from 0 toward the track width minus buttonWidth, and the strip up to
        // the full track width, over 1000 ms. Every frame checks dragging, so once the finger
        // lifts both animators keep running but change nothing while animateBack takes over.
        views.scroll.setVisibility(View.VISIBLE);
        views.label.setTextColor(ColorUtils.setAlphaComponent(CommonUtils.accentColor, 150));
        ValueAnimator xAnim_ = ValueAnimator.ofInt(
                0,
                views.track.getWidth() -ContextUtils.dpToPx(buttonWidth)
        );
        xAnim_.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (isDragging(SwipeHintLayout.this)) {
                    int xNew = (int)valueAnimator.getAnimatedValue();
                    views.handle.setX((float)xNew);
                    updateHint(SwipeHintLayout.this, views.handle);
                    // The right edge is compared exactly with the track width. dragging is cleared
                    // right after the listener runs, so later frames cannot fire it again.
                    if (views.handle.getWidth() + views.handle.getX() == views.track.getWidth()) {
                        getDragListener(SwipeHintLayout.this).onDragSuccess();
                        setDragging(SwipeHintLayout.this, false);
                    }
                }
            }
        });
        xAnim_.setDuration((long)animDurationLong);
        ValueAnimator scrollWidthAnim_ = ValueAnimator.ofInt(
                ContextUtils.dpToPx(buttonWidth), views.track.getWidth()
        );
        scrollWidthAnim_.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (isDragging(SwipeHintLayout.this)) {
                    int scrollWidthNew = (int)valueAnimator.getAnimatedValue();
                    ViewGroup.LayoutParams params = views.scroll.getLayoutParams();
                    params.width = scrollWidthNew;
                    views.scroll.setLayoutParams(params);
                }
            }
        });
        scrollWidthAnim_.setDuration((long)animDurationLong);
        revealing = true;
        xAnim_.start();
        scrollWidthAnim_.start();
        views.handle.requestLayout();
    }

    /**
     * Inflates the binding into this layout, then wires one of the two buttons according to
     * SwipeFeatureCheck. Either choice gets the description text, the reveal on click, the
     * long-press auto-slide and the touch listener; only the primary one also shows a running
     * shimmer.
     */
    private void initViews() {
        LayoutInflater inflater_ = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LayoutBinding viewCachee_ = LayoutBinding.inflate(inflater_, SwipeHintLayout.this, true);

        views = new HintViews(viewCachee_);
        SwipeFeatureCheck sw_ = new SwipeFeatureCheck();
        boolean mustShowShimmer = sw_.isEnabled();
        if (mustShowShimmer) {
            views.shimmer.setVisibility(View.VISIBLE);
            views.shimmer.startShimmer();
            views.primaryButton.setText(SwipeHintData.getDescription(hintData));
            views.primaryButton.setOnClickListener(view -> {
                onFirstButtonClick(view);
            });
            views.primaryButton.setOnLongClickListener(longClickListener);
            views.primaryButton.setOnTouchListener(touchListener);
        } else {
            views.secondaryButton.setVisibility(View.VISIBLE);
            views.secondaryButton.setText(SwipeHintData.getDescription(hintData));
            views.secondaryButton.setOnClickListener(view -> {
                onSecondButtonClick(view);
            });
            views.secondaryButton.setOnLongClickListener(longClickListener);
            views.secondaryButton.setOnTouchListener(touchListener);
        }

        views.label.setText(SwipeHintData.getTitle(hintData));
        views.icon.setImageDrawable(getContext().getResources().getDrawable(SwipeHintData.getIconRes(hintData)));
        views.icon.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);

        // The strip stays hidden until a reveal, auto-slide or drag makes it visible.
        views.scroll.setVisibility(View.GONE);

        // Root corners use 25 dp and the inner pieces 22 dp. The track uses the accent colour, and
        // the strip and handle are white.
        setRoundedBackground(views.root, 25, 25, 25, 25, CommonUtils.accentColor);
        setRoundedBackground(views.track, 22, 22, 22, 22, CommonUtils.accentColor);
        setRoundedBackground(views.scroll, 22, 22, 22, 22, ContextCompat.getColor(getContext(), R.color.white_100));
        setRoundedBackground(views.handle, 22, 22, 22, 22, ContextCompat.getColor(getContext(), R.color.white_100));

        DragTouchListener dragTouchListener = new DragTouchListener(views.handle);
        // A release with the handle at the end fires the success listener; any other release
        // slides back.
        dragTouchListener.setCallback(new DragTouchListener.DragCallback() {
            @Override
            public void onDragEnd(View view) {
                if (view.getWidth() + view.getX() == views.track.getWidth()) {
                    getDragListener(SwipeHintLayout.this).onDragSuccess();
                } else {
                    resetSlide(SwipeHintLayout.this);
                }
            }
            @Override
            public void onDragMove(View view) {
                views.scroll.setVisibility(View.VISIBLE);
                // The strip is sized to the handle's right edge (x plus width), so it covers the
                // track up to the handle.
                views.scroll.getLayoutParams().width = (int)view.getX() + view.getWidth();
                views.scroll.requestLayout();
                updateHint(SwipeHintLayout.this, view);
            }
            @Override
            public void onDragStart(View view) {
            }
        });
        views.handle.setOnTouchListener(dragTouchListener);
    }

    /**
     * Clicks during a reveal or slide are ignored, because revealing stays set until animateBack
     * finishes.
     */
    private void onFirstButtonClick(View view) {
        if (!revealing) {
            revealOnStart();
        }
    }
    private void onSecondButtonClick(View view) {
        if (!revealing) {
            revealOnStart();
        }
    }

    /**
     * The right edge is the handle's x plus its width. Reaching the track width gives full accent
     * colour and a double pulse (0 off, 25 on, 25 off, 25 on). Otherwise the highest threshold
     * passed, 66% or 33%, fires a single 25 ms pulse. With a 300 px track, an edge at 150 passes
     * 99 for the 33% pulse and 210 passes 198 for the 66% pulse. Because the checks form an else
     * chain, the 33% pulse stays unfired while the edge remains beyond 66%.
     */
    private void updateHint(View view) {
        if (view.getWidth() + view.getX() == views.track.getWidth()) {
            views.label.setTextColor(CommonUtils.accentColor);
        }
        else {
            views.label.setTextColor(ColorUtils.setAlphaComponent(CommonUtils.accentColor, 150));
        }
        if (view.getWidth() + view.getX() == views.track.getWidth()) {
            if (!vibratedAtEnd) {
                vibratePattern(new long[] { 0L, 25L, 25L, 25L });
                vibratedAtEnd = true;
            }
        } else {
            if (view.getWidth() + view.getX() > views.track.getWidth() * 0.66) {
                if (!vibratedAt66) {
                    vibratePattern(new long[] { 0L, 25L });
                    vibratedAt66 = true;
                }
            } else {
                if (view.getWidth() + view.getX() > views.track.getWidth() * 0.33) {
                    if (!vibratedAt33) {
                        vibratePattern(new long[] { 0L, 25L });
                        vibratedAt33 = true;
                    }
                }
            }
        }
    }
    /**
     * Returns the handle to x 0 and the strip from its measured width to buttonWidth over 200 ms.
     * revealing is cleared only when the width animation ends, but the vibration flags are cleared
     * at once so the next gesture vibrates again.
     */
    private void animateBack() {
        ValueAnimator xAnim_ = ValueAnimator.ofInt((int)views.handle.getX(), 0);
        xAnim_.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int xNew = (int)valueAnimator.getAnimatedValue();
                views.handle.setX((float)xNew);
            }
        });
        xAnim_.setDuration((long)animDurationShort);

        ValueAnimator scrollWidthAnim_ = ValueAnimator.ofInt(
                views.scroll.getMeasuredWidth(),
                ContextUtils.dpToPx(buttonWidth)
        );
        scrollWidthAnim_.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int scrollWidthNew = (int)valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams params_ = views.scroll.getLayoutParams();
                params_.width = scrollWidthNew;
                views.scroll.setLayoutParams(params_);
            }
        });
        scrollWidthAnim_.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setRevealing(SwipeHintLayout.this, false);
            }
        });
        scrollWidthAnim_.setDuration((long)animDurationShort);
        xAnim_.start();
        scrollWidthAnim_.start();
        views.handle.requestLayout();
        vibratedAt33 = false;
        vibratedAt66 = false;
        vibratedAtEnd = false;
    }
    /**
     * Repeat index -1 plays the pattern once. API 26 and later use VibrationEffect; older versions
     * use the pattern overload.
     */
    private void vibratePattern(long[] pattern) {
        Vibrator vibrator_ = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            VibrationEffect effect = VibrationEffect.createWaveform(pattern, -1);
            vibrator_.vibrate(effect);
        } else {
            vibrator_.vibrate(pattern, -1);
        }
    }
    /**
     * GradientDrawable reads radii as x and y pairs for the corners in the order top-left,
     * top-right, bottom-right, bottom-left, so each dp value fills both entries of its pair.
     */
    public void setRoundedBackground(
            ViewGroup view,
            int topLeft, int topRight, int bottomRight, int bottomLeft,
            int backgroundColor
    ) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        float[] radii = new float[8];
        radii[0] = radii[1] = (float) ContextUtils.dpToPx(topLeft);
        radii[2] = radii[3] = (float) ContextUtils.dpToPx(topRight);
        radii[4] = radii[5] = (float) ContextUtils.dpToPx(bottomRight);
        radii[6] = radii[7] = (float) ContextUtils.dpToPx(bottomLeft);
        background.setCornerRadii(radii);
        view.setBackground(background);
    }

    public void setOnDragSuccessListener(OnDragSuccessListener listener_) {
        dragListener = listener_;
    }

    /**
     * Returning true consumes the long press so no click follows. dragging is set before
     * slideToEnd because its frame listeners check it.
     */
    private OnLongClickListener longClickListener = new OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            setDragging(SwipeHintLayout.this, true);
            slideToEnd();
            return true;
        }
    };
    /**
     * The event is passed to the button's normal handling once and then consumed. Lifting the finger during
     * an auto-slide stops it and slides back.
     */
    private OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            view.onTouchEvent(motionEvent);
            // Only a lift during a running auto-slide is acted on. A lift after success finds
            // dragging already false and leaves the handle at the end.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (isDragging(SwipeHintLayout.this)) {
                    setDragging(SwipeHintLayout.this, false);
                    resetSlide(SwipeHintLayout.this);
                }
            }
            return true;
        }
    };

    /**
     * These static helpers give the anonymous listeners access to the outer instance's fields and
     * methods.
     */
    private static boolean isDragging(SwipeHintLayout $this) {
        return $this.dragging;
    }
    private static OnDragSuccessListener getDragListener(SwipeHintLayout $this) {
        return $this.dragListener;
    }
    private static void setRevealing(SwipeHintLayout $this, boolean revealing_) {
        $this.revealing = revealing_;
    }
    private static void resetSlide(SwipeHintLayout $this) {
        $this.animateBack();
    }
    private static void setDragging(SwipeHintLayout $this, boolean dragging_) {
        $this.dragging = dragging_;
    }
    private static void updateHint(SwipeHintLayout $this, View view) {
        $this.updateHint(view);
    }
}
