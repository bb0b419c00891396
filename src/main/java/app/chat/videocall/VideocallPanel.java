/*
 * Shows an incoming chat message as a floating panel with the sender, a text preview, a reply
 * field and, for call announcements, call buttons. The constructor inflates the binding and
 * creates the presenter. updateChat then hands the message to the presenter, which calls back into
 * the view methods here to bind and animate the panel. Dragging moves the panel; on release it
 * either slides off or springs back. A panel that accepts replies and has not been touched closes
 * itself three seconds after it lands. Replies arriving on EventBus go to the presenter on the UI
 * thread, and the panel removes its own root from its parent when it slides out or opens a call.
 */
package app.chat.videocall;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.MsgChat;
import com.valtevel.brasarex.ui.wall.chat.videocall.VideocallActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ImageUrlUtils;
import com.valtevel.brasarex.utils.GlideUtils;

import java.util.HashMap;

import app.events.EventListener;
import app.events.BusEvent;
import app.events.EventBus;

import app.binding.NotificationChatReplyBinding;

import androidx.core.content.ContextCompat;

import app.res.attrs.DrawableLoader;

/**
 * Floating reply panel laid over the current activity. It is the presenter's view, handles its own
 * drag gestures, and listens on EventBus for incoming chat replies while it is shown.
 */
public class VideocallPanel implements
        VideocallView, View.OnTouchListener, EventListener {

    /**
     * Static, so it is shared by every panel. It is set true in updateChat and cleared when a
     * slide-out animation ends or a video call opens, once the root has been removed from its parent.
     */
    private static boolean active = false;

    private Context context;
    private NotificationChatReplyBinding binding;
    private View circleView;
    private VideocallPresenter presenter;
    /**
     * Kept in a field because its own end listener restarts it on the call-on button.
     */
    private Animation beatAnimation;

    /**
     * Set by any touch and by the show-reply click, and never cleared, so once the user has
     * interacted, every pending auto-close timer does nothing.
     */
    private boolean touched = false;

    /**
     * Holds the slide-out translation for each direction that has one; down has no entry.
     */
    private final HashMap<Direction, SlideOffsets> offsetsByDirection = new HashMap<>();
    /**
     * True in non-edit mode; vertical drags move the panel only while this is true.
     */
    private boolean buttonsVisible = false;

    public VideocallPanel(Context context) {
        init(context);
        // Each exit moves the panel 1000 pixels off its side: up ends at Y -1000, right at X
        // +1000, left at X -1000.
        offsetsByDirection.put(Direction.up, new SlideOffsets(0, 0, 0, -1000));
        offsetsByDirection.put(Direction.right, new SlideOffsets(0, 1000, 0, 0));
        offsetsByDirection.put(Direction.left, new SlideOffsets(0, -1000, 0, 0));
    }

    /**
     * The context is expected to be an Activity, because getContext is later cast to Activity for
     * runOnUiThread and transitions.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = NotificationChatReplyBinding.inflate(inflater);

        // Must come after the binding is inflated, because the presenter's constructor calls
        // getContext, which reads the binding's root.
        presenter = new VideocallPresenterImpl(this);

        binding.container.setFocusable(true);
        binding.container.setClickable(true);
        // The root handles its own drags through onTouch, which consumes every event it receives.
        binding.getRoot().setOnTouchListener(this);

        // This registration is undone in openVideoCall, and in slideOut for a direction that has
        // offsets.
        EventBus.register(this);

        // Send starts greyed out; the presenter's text watcher re-enables it once the reply field
        // holds text.
        setSendEnabled(false);
    }

    /**
     * Reports the shared flag, so it says whether any panel is showing, not this one in
     * particular.
     */
    public static boolean isActive() {
        return active;
    }

    @Override
    public void openVideoCall(
            final String url, final String areaId, final String meetingRoomId
    ) {
        // The URL, area id and meeting room go to the call activity as extras under fixed keys.
        Intent intent = new Intent(getContext(), VideocallActivity.class);
        intent.putExtra("key_url", url);
        intent.putExtra("area_id", areaId);
        intent.putExtra("meeting_room", meetingRoomId);
        Activity activity = (Activity) getContext();
        // circleView is non-null here because the call button that leads here is only wired in
        // showCallButtons, which creates it first.
        ActivityOptionsCompat options =
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                        activity, circleView, circleView.getTransitionName());

        // The panel removes itself and stops listening only after the call activity has been
        // started, so the shared-element transition can still read circleView.
        getContext().startActivity(intent, options.toBundle());
        ((ViewGroup) binding.getRoot().getParent()).removeView(binding.getRoot());
        EventBus.unregister(this);
        active = false;
    }

    @Override
    public boolean onEvent(final BusEvent event, final Bundle data) {
        // Only chat-reply events with a non-null bundle and a MsgChat under "message" are
        // consumed; everything else returns false so other listeners can handle it.
        if (event == BusEvent.NOTIFICATION_CHAT_REPLY && data != null) {
            MsgChat msgChat = (MsgChat) data.getSerializable("message");
            if (msgChat != null) {
                ((Activity)getContext()).runOnUiThread(()-> onChatReceived(msgChat));
                return true;
            }
        }
        return false;
    }

    private void onChatReceived(MsgChat message) {
        presenter.onChatChanged(message);
    }

    @Override
    public void showCallButtons() {
        binding.videoCallOnButton.setVisibility(View.VISIBLE);
        binding.videoCallOffButton.setVisibility(View.VISIBLE);
        // The animation is loaded fresh on each call and restarted by its own end listener, so the
        // button keeps beating until the panel goes away.
        beatAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.beat);
        beatAnimation.setAnimationListener(new Animation.AnimationListener() {
            int endCount = 0;
            @Override
            public void onAnimationStart(final Animation animation) {

            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                    // The end count sets a 1200 ms start offset on every second end, and only
                    // onAnimationRepeat sets it back to zero.
                    endCount++;
                    // Wait 1.2s every other bounce
                    if (endCount % 2 == 0) {
                        beatAnimation.setStartOffset(1200);
                    }
                    binding.videoCallOnButton.startAnimation(beatAnimation);
            }
            @Override
            public void onAnimationRepeat(final Animation animation) {
                    beatAnimation.setStartOffset(0);
            }
        });
        binding.videoCallOnButton.startAnimation(beatAnimation);

        // Creates the circle used as the shared element when the video call opens.
        showCircle(binding.videoCallOnButton);

        binding.videoCallOnButton.setOnClickListener(this::onCallClicked);
        binding.videoCallOffButton.setOnClickListener(this::onCloseClicked);
    }

    @Override
    public void setAvatar(final String url) {
        // An empty or null URL hides the large image rather than loading nothing into it.
        if (TextUtils.isEmpty(url)) {
            binding.ivBigImage.setVisibility(View.GONE);
            return;
        }
        GlideUtils.getRequestManager(getContext().getApplicationContext())
                .load(ImageUrlUtils.buildImageUrl(url, "200x200"))
                .into(binding.ivBigImage);
        binding.ivBigImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void addTextWatcher(final TextWatcher watcher) {
        binding.etReply.addTextChangedListener(watcher);
    }

    @Override
    public void close() {
        // Closing always exits upward, the same path the auto-close timer and the presenter's
        // close request take.
        slideOut(Direction.up);
    }

    /**
     * down has no entry in offsetsByDirection, so slideOut ignores it.
     */
    public enum Direction {
        up, down, left, right
    }

    public static class SlideOffsets {
        private final int fromX;
        private final int toX;
        private final int fromY;
        private final int toY;

        /**
         * Arguments come in the order TranslateAnimation expects (fromX, toX, fromY, toY), even
         * though the fields are assigned in a different order.
         */
        public SlideOffsets(final int fromX, final int toX, final int fromY, final int toY) {
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }

        static int getFromX(final SlideOffsets offsets) {
            return offsets.fromX;
        }

        static int getFromY(final SlideOffsets offsets) {
            return offsets.fromY;
        }

        static int getToX(final SlideOffsets offsets) {
            return offsets.toX;
        }

        static int getToY(final SlideOffsets offsets) {
            return offsets.toY;
        }
    }
    /**
     * Returns null for any direction that has no offsets.
     */
    private SlideOffsets getOffsets(Direction direction) {
        return offsetsByDirection.get(direction);
    }

    @Override
    public void setMessageText(final String text) {
        binding.tvText.setText(text);
    }

    @Override
    public void setEditMode(boolean editMode) {
        // Tinting and the editor listener are reapplied on every call, whichever mode is chosen.
        CommonUtils.tintEditText(binding.etReply);
        binding.etReply.setOnEditorActionListener(this::onEditorAction);
        if (editMode) {
            binding.showReplyButton.setVisibility(View.GONE);
            binding.showReplyButton.setOnClickListener(null);
            binding.layoutReply.setVisibility(View.VISIBLE);
            binding.etReply.setVisibility(View.VISIBLE);
            binding.layoutReply.setOnClickListener(this::onSendClicked);
            // Edit mode turns off vertical dragging and gives a small bounce as visual feedback.
            buttonsVisible = false;
            bounce();
        } else {
            binding.showReplyButton.setVisibility(View.VISIBLE);
            binding.showReplyButton.setOnClickListener(this::onShowEditClicked);
            binding.etReply.setVisibility(View.GONE);
            // Non-edit mode allows the vertical drag that opens edit mode once the finger passes
            // raw Y 250.
            buttonsVisible = true;
        }
    }

    private boolean onEditorAction(final TextView textView, final int code, final KeyEvent event) {
        // Only the keyboard's Send action submits; other actions return false so the default
        // handling still runs.
        if (code == EditorInfo.IME_ACTION_SEND) {
            hideKeyboardAndSend();
            return true;
        }
        return false;
    }

    private void onSendClicked(final View view) {
        hideKeyboardAndSend();
    }

    private void onShowEditClicked(final View view) {
        // Counts as interaction, so the pending auto-close will not fire after the user opens the
        // reply field.
        touched = true;
        setEditMode(true);
    }

    @Override
    public void animateIn() {

        // The panel drops from 1000 pixels above its resting place over 500 ms with a slight
        // overshoot, and fill-after keeps it at the end position.
        TranslateAnimation fromTop = new TranslateAnimation(0, 0, -1000f, 0);
        fromTop.setDuration(500);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(fromTop);
        animationSet.setFillAfter(true);
        animationSet.setInterpolator(new OvershootInterpolator(0.7f));
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(final Animation animation) {

            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                // The auto-close countdown starts only once the entrance has finished.
                scheduleAutoClose();
            }

            @Override
            public void onAnimationRepeat(final Animation animation) {

            }
        });

        binding.getRoot().startAnimation(animationSet);
    }

    public void bounce() {
        // A 10 pixel downward nudge over 200 ms; without fill-after the panel snaps back when it
        // ends.
        TranslateAnimation bounce = new TranslateAnimation(0, 0, 0, 10);
        bounce.setDuration(200);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(bounce);
        animationSet.setFillAfter(false);
        animationSet.setInterpolator(new OvershootInterpolator(0.7f));

        binding.getRoot().startAnimation(animationSet);
    }

    private void onCallClicked(final View view) {
        presenter.onCallRequested();
    }

    private void onCloseClicked(final View view) {
        close();
    }

    @Override
    public void setSendEnabled(boolean enabled) {
        if (enabled) {
            // The send background is tinted with the accent color when enabled and with a neutral
            // color otherwise.
            binding.sendBackground.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
        } else {
            binding.sendBackground.setColorFilter(context.getResources().getColor(R.color.neutral_tertiary),
                    PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    public Context getContext() {
        // Read from the inflated root, so this is the context passed to the constructor.
        return binding.getRoot().getContext();
    }

    @Override
    public String getText() {
        return binding.etReply.getText().toString();
    }

    /**
     * Pointer position at the previous move event, so each move adds only the distance since that
     * event.
     */
    private double lastX;
    private double lastY;

    /**
     * Pointer position at ACTION_DOWN; each move compares against it to decide whether the gesture
     * is vertical or horizontal.
     */
    double downX = 0;
    double downY = 0;

    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        this.touched = true;
        double x = event.getRawX();
        double y = event.getRawY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = x;
            lastY = y;
            downX = x;
            downY = event.getRawY();
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // The axis is chosen from the total displacement since touch-down: with a start at
            // (100,100) and the finger now at (110,160), the vertical distance 60 beats the
            // horizontal 10, so the gesture counts as vertical.
            boolean verticalAxisChosen = Math.abs(downX - x) < Math.abs(downY - event.getRawY());
            if (verticalAxisChosen
                    && Math.abs(binding.getRoot().getTranslationX()) < 50) {
                if (buttonsVisible) {
                    double dy = y - lastY;
                    moveVertically(dy);
                    lastY = y;

                    // Dragging down past raw Y 250 switches to edit mode and animates the panel
                    // back to its vertical rest.
                    if (event.getRawY() > 250) {
                        setEditMode(true);
                        ObjectAnimator.ofFloat(binding.getRoot(), "translationY", 0).setDuration(200).start();
                    }
                }
            } else {
                boolean horizontalAxisChosen = Math.abs(downX - x) > Math.abs(downY - event.getRawY());
                // Horizontal moves are ignored while the finger is within 50 pixels of the
                // screen's left edge.
                if (event.getRawX() > 50 && horizontalAxisChosen) {
                    double dx = x - lastX;
                    moveHorizontally(dx);
                    lastX = x;
                }
            }
            return true;
        } else if (event.getActionMasked() ==  MotionEvent.ACTION_UP
                || event.getActionMasked() ==  MotionEvent.ACTION_CANCEL) {
            // A release past 200 pixels either way dismisses the panel: dragging from raw X 100 to
            // 350 gives translationX 250, so it slides out to the right.
            if (binding.getRoot().getTranslationX() > 200) {
                slideOut(Direction.right);
            } else if (binding.getRoot().getTranslationX() < -200) {
                slideOut(Direction.left);
            } else {
                // Below the threshold both axes spring back over 200 ms and a new auto-close
                // countdown starts.
                ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(binding.getRoot(), "translationX", 0).setDuration(200);
                ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(binding.getRoot(), "translationY", 0).setDuration(200);
                objectAnimatorX.start();
                objectAnimatorY.start();
                scheduleAutoClose();
            }
            return true;
        }
        return true;
    }

    private void scheduleAutoClose() {
        // Only panels that accept replies close by themselves; call announcements stay until the
        // user acts.
        if (presenter.canReply()) {
            // A plain thread sleeps for three seconds and then goes back to the UI thread, so the
            // main thread is never blocked while waiting.
            new Thread() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException ignored) {
                        // ignore
                    }
                    ((Activity) getContext()).runOnUiThread(this::closeIfNotTouched);
                }

                // Checked after the delay, so any touch during the three seconds keeps the panel
                // open.
                private void closeIfNotTouched() {
                    if (!touched) {
                        VideocallPanel.this.close();
                    }
                }
            }.start();
        }
    }

    /**
     * Does nothing for a direction without offsets; for the others it plays a 500 ms exit and
     * removes the root when the animation ends.
     */
    private void slideOut(Direction direction) {
        SlideOffsets offs = getOffsets(direction);
        if (offs != null) {
            TranslateAnimation slideOutUp = new TranslateAnimation(
                    SlideOffsets.getFromX(offs), SlideOffsets.getToX(offs),
                    SlideOffsets.getFromY(offs), SlideOffsets.getToY(offs)
            );
            slideOutUp.setDuration(500);

            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(slideOutUp);
            animationSet.setFillAfter(true);
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(final Animation animation) {

                }

                @Override
                public void onAnimationEnd(final Animation animation) {
                    ((ViewGroup) binding.getRoot().getParent()).removeView(binding.getRoot());
                    // The flag is cleared only once the root has left the view tree, not when the
                    // exit starts.
                    active = false;
                }

                @Override
                public void onAnimationRepeat(final Animation animation) {

                }
            });

            binding.getRoot().startAnimation(animationSet);
            // Unregistering happens when the exit starts, so replies that arrive during the
            // animation are not delivered.
            EventBus.unregister(this);
        }
    }

    private void moveHorizontally(final double dx) {
        // Translation builds up from the per-event deltas, so the panel follows the finger from
        // where the drag began.
        binding.getRoot().setTranslationX((float) (binding.getRoot().getTranslationX() + dx));
    }
    private void moveVertically(double dy) {
        binding.getRoot().setTranslationY((float) (binding.getRoot().getTranslationY() + dy));
    }

    @Override
    public void setUserInfo(String userImage, String name) {
        // The sender image is requested at 68x68, while setAvatar requests 200x200 for the large
        // image.
        GlideUtils.getRequestManager(getContext().getApplicationContext())
                .load(ImageUrlUtils.buildImageUrl(userImage, "68x68"))
                .into(binding.ivUserImage);
        binding.tvUserName.setText(name);
    }

    private void hideKeyboardAndSend() {
        // The keyboard is hidden before the presenter reads the reply text and sends it.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.etReply.getWindowToken(), 0);

        presenter.onSendRequested();
    }

    /**
     * Adds the circle to the activity's content view at zero size, anchored top-right; its
     * "expand" transition name is what openVideoCall passes as the shared element name.
     */
    public void placeCircleView(View circleView, int width, int height, int x, int y) {
        ViewGroup activityRoot =
                getRootView2()
                        .getRootView()
                        .findViewById(android.R.id.content);
        activityRoot.addView(circleView, new ViewGroup.LayoutParams(0,0));
        circleView.setTransitionName("expand");
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) circleView.getLayoutParams();
        params.gravity = Gravity.RIGHT|Gravity.TOP;
        circleView.requestLayout();
    }

    public void updateChat(MsgChat chat) {
        // The flag is set before the presenter binds the message, so isActive is already true
        // while the panel is being bound and shown.
        active = true;
        presenter.setChat(chat);
    }

    private void showCircle(View button) {
        // The circle is built only once, so repeated calls to showCallButtons do not add more
        // circles.
        if (circleView == null) {
            circleView = new View(getContext());
            Drawable drawable =
                    DrawableLoader.load(getContext().getResources(), R.drawable.circle_bg, null);
            drawable.setTint(ContextCompat.getColor(getContext(), R.color.black_100));
            circleView.setBackground(drawable);
            circleView.setVisibility(View.INVISIBLE);
            // Posted so the button has been laid out before its size and screen position are read.
            button.post(() -> positionCircle(button));
        }
    }

    private void positionCircle(View button) {
        // Measuring with zero specs (unspecified) gives the button's natural size, whatever its
        // current constraints are.
        button.measure(0, 0);
        int width = button.getMeasuredWidth();
        int height = button.getMeasuredHeight();
        int[] location = new int[2];
        button.getLocationOnScreen(location);

        placeCircleView(circleView, width, height, location[0], location[1]);
    }

    /**
     * Returns the inflated root; placeCircleView uses it to reach the window's content view.
     */
    public View getRootView2() {
        return binding.getRoot();
    }
}
