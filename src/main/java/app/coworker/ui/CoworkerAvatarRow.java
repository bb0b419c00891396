/*
 * Shows a row of coworker avatars next to a shared status icon. show() clears the avatar container
 * and, for each coworker, builds a small ConstraintLayout holding a round avatar and, for anyone
 * in a video call, a video badge in its bottom-end corner. Both images load asynchronously through
 * the shared request manager at fixed dp sizes. Each avatar carries its Coworker as its tag, so
 * the listener passed to setClickListener can tell who was tapped. The status icon is tinted with
 * the danger colour when hasBusy is true and with the success colour otherwise.
 */
package app.coworker.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.GlideUtils;

import binding.CoworkerAvatarRowBinding;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class CoworkerAvatarRow extends LinearLayout {
    private CoworkerAvatarRowBinding binding;
    private View.OnClickListener clickListener;

    public CoworkerAvatarRow(Context context) {
        super(context);
        init();
    }

    /**
     * Pins the avatar to all four edges of its item, centring it, and pins the optional badge to
     * the bottom-end corner so it overlays the avatar. Cloning from the container keeps
     * constraints already set on its children.
     */
    private void applyConstraints(ConstraintLayout container, ImageView avatar, ImageView videoIcon) {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(container);

        constraintSet.connect(avatar.getId(), ConstraintSet.TOP, container.getId(), ConstraintSet.TOP);
        constraintSet.connect(avatar.getId(), ConstraintSet.BOTTOM, container.getId(), ConstraintSet.BOTTOM);
        constraintSet.connect(avatar.getId(), ConstraintSet.START, container.getId(), ConstraintSet.START);
        constraintSet.connect(avatar.getId(), ConstraintSet.END, container.getId(), ConstraintSet.END);

        if (videoIcon != null) {
            constraintSet.connect(videoIcon.getId(), ConstraintSet.BOTTOM, container.getId(), ConstraintSet.BOTTOM);
            constraintSet.connect(videoIcon.getId(), ConstraintSet.END, container.getId(), ConstraintSet.END);
        }

        container.setConstraintSet(constraintSet);
    }

    private void init() {
        setId(1649816546);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates the row layout and attaches it to this view, so the binding fields exist before
        // show() is called.
        binding = CoworkerAvatarRowBinding.inflate(inflater, this, true);
    }

    /**
     * Forwards to the listener given to setClickListener, so that must be called before any avatar
     * can be tapped.
     */
    private void onItemClick(View view) {
        clickListener.onClick(view);
    }

    /**
     * The colour is re-read from resources on each call; only the tint changes, not the icon.
     */
    private void updateStatusColor(boolean hasBusy) {
        if (hasBusy) {
            binding.statusIcon.setColorFilter(getResources().getColor(R.color.danger_dark_base));
        } else {
            binding.statusIcon.setColorFilter(getResources().getColor(R.color.success_base));
        }
    }

    private void renderCoworkers(ArrayList<Coworker> coworkers) {
        // Clears earlier avatars, so repeated calls to show replace the row instead of appending
        // to it.
        binding.avatarContainer.removeAllViews();

        for (Coworker coworker : coworkers) {

            ConstraintLayout item = new ConstraintLayout(getContext());
            // Each item and image needs its own id because ConstraintSet connects views by id;
            // without one, the constraints would not resolve.
            item.setId(View.generateViewId());
            item.setLayoutParams(new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
            ));

            CircleImageView avatar = new CircleImageView(getContext());
            avatar.setId(View.generateViewId());
            avatar.setPaddingRelative(
                    ContextUtils.dpToPx(2),
                    ContextUtils.dpToPx(2),
                    ContextUtils.dpToPx(2),
                    ContextUtils.dpToPx(2)
            );
            // Tagging the avatar with its Coworker is what lets the click listener receive the
            // person through view.getTag().
            avatar.setTag(coworker);
            avatar.setOnClickListener(view -> onItemClick(view));

            // The item joins the container before it gets children, and the badge is added after
            // the avatar so it draws on top of it.
            binding.avatarContainer.addView(item);
            item.addView(avatar);

            ImageView videoIcon = null;

            // Only coworkers in a video call get a badge; for everyone else videoIcon stays null
            // and applyConstraints skips it.
            if (coworker.isInVideocall()) {
                videoIcon = new ImageView(getContext());
                videoIcon.setId(View.generateViewId());
                item.addView(videoIcon);
                GlideUtils.getRequestManager(getContext().getApplicationContext())
                        .load(R.drawable.chat_user_video_on)
                        .override(
                                ContextUtils.dpToPx(22),
                                ContextUtils.dpToPx(22)
                        )
                        .into(videoIcon);
            }

            // Runs after both children are added, so the cloned set includes them.
            applyConstraints(item, avatar, videoIcon);

            // The avatar is requested at 42 dp square and the badge at 22 dp; dpToPx converts both
            // to pixels for the current density.
            GlideUtils.getRequestManager(getContext().getApplicationContext())
                    .load(coworker.getImage())
                    .override(
                            ContextUtils.dpToPx(42),
                            ContextUtils.dpToPx(42)
                    )
                    .into(avatar);
        }
    }

    /**
     * Renders the list, then the status tint; an empty list leaves the container empty but still
     * updates the icon.
     */
    public void show(ArrayList<Coworker> coworkers, boolean hasBusy) {
        renderCoworkers(coworkers);
        updateStatusColor(hasBusy);
    }

    /**
     * Replaces any earlier listener; avatars already rendered pick up the new one because
     * onItemClick reads the field at click time.
     */
    public void setClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }
}
