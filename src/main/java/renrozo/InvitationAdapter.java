/*
 * Renders a paged invitation list as a RecyclerView, with one programmatically built row per
 * invitation plus a trailing footer that either offers more or marks the end. Rows reuse their
 * child views by fixed ids, pin avatar, name and status icon with a ConstraintSet, and load images
 * through Glide. Tapping a status icon forwards the invitation to the listener and overlays a
 * spinner that stays until the row is bound again. Tapping the footer asks for the next page only
 * while the known total exceeds the loaded count. The list is held by reference, so the owner
 * mutates it and then calls setPosition to redraw.
 */
package renrozo;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Invitation;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.GlideUtils;
import com.valtevel.brasarex.utils.SessionStore;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import app.binding.FooterBinding;

public class InvitationAdapter extends RecyclerView.Adapter {

    /**
     * Callbacks the adapter relies on: page requests, assistance toggles, and an Activity whose
     * application context feeds every Glide request.
     */
    public interface OnInvitationActionListener {
        void loadMore();
        void toggleAssistance(Invitation invitation);
        Activity getContext();
    }

    private static final int TYPE_INVITATION = 1;
    private static final int TYPE_LOAD_MORE = 2;

    /**
     * Fixed view ids let bindInvitation find and reuse the child views a recycled row already
     * holds instead of adding duplicates.
     */
    private static final int PROGRESS_ID = 1856441;
    private static final int STATUS_ID = 1856439;
    private static final int NAME_ID = 1856438;
    private static final int FOOTER_ID = 1856440;
    private static final int AVATAR_ID = 1856437;

    /**
     * Shared with the owner, which adds and clears items; each position below its size is an
     * invitation and position size itself is the footer.
     */
    private final ArrayList invitations;
    private final OnInvitationActionListener listener;
    /**
     * Total number of invitations reported by the server, not a list index; compared with the
     * loaded count to pick the footer label and to gate loadMore.
     */
    private int position;

    public InvitationAdapter(ArrayList invitations, int position, OnInvitationActionListener listener) {
        this.invitations = invitations;
        this.position = position;
        this.listener = listener;
    }

    /**
     * True only for the extra slot that getItemCount appends after the last invitation.
     */
    private boolean isLoadMorePosition(int position) {
        return position == invitations.size();
    }

    /**
     * In ConstraintSet side constants 3 is TOP, 4 BOTTOM, 6 START and 7 END. The avatar sits at
     * the start, the status icon at the end, and the name fills the space between them,
     * left-aligned by the zero horizontal bias; each child is vertically centred by linking its
     * top and bottom to the row.
     */
    private void applyAssistanceConstraints(ConstraintLayout layout, ImageView avatar, TextView name, ImageView status) {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(layout);
        constraintSet.connect(avatar.getId(), 3, layout.getId(), 3);
        constraintSet.connect(avatar.getId(), 6, layout.getId(), 6);
        constraintSet.connect(avatar.getId(), 4, layout.getId(), 4);

        constraintSet.connect(name.getId(), 3, layout.getId(), 3);
        constraintSet.connect(name.getId(), 6, avatar.getId(), 7);
        constraintSet.connect(name.getId(), 4, layout.getId(), 4);
        constraintSet.connect(name.getId(), 7, status.getId(), 6);
        constraintSet.setHorizontalBias(name.getId(), 0.0f);

        constraintSet.connect(status.getId(), 3, layout.getId(), 3);
        constraintSet.connect(status.getId(), 7, layout.getId(), 7);
        constraintSet.connect(status.getId(), 4, layout.getId(), 4);
        constraintSet.applyTo(layout);
    }

    /**
     * Links all four sides of the spinner to the status icon so it sits centred over it.
     */
    private void applyProgressConstraints(final ConstraintLayout layout, ImageView status, ProgressBar progress) {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(layout);
        constraintSet.connect(progress.getId(), 3, status.getId(), 3);
        constraintSet.connect(progress.getId(), 6, status.getId(), 6);
        constraintSet.connect(progress.getId(), 7, status.getId(), 7);
        constraintSet.connect(progress.getId(), 4, status.getId(), 4);
        constraintSet.applyTo(layout);
    }

    /**
     * Each bind reuses or creates the three child views, reapplies constraints, rebinds the click
     * to this invitation and removes any spinner, so a redraw after a toggle clears the busy
     * state.
     */
    private void bindInvitation(InvitationViewHolder holder, int position) {
        Invitation invitation = (Invitation) invitations.get(position);
        holder.setTag(invitation.getCoworker());

        ImageView avatar = createAvatarView(holder.getLayout(), holder.getLayout().getContext(), invitation);
        TextView name = createNameView(holder.getLayout(), holder.getLayout().getContext(), invitation);
        ImageView status = createStatusIcon(holder.getLayout(), holder.getLayout().getContext(), invitation);

        applyAssistanceConstraints(holder.getLayout(), avatar, name, status);
        // The lambda captures this invitation and holder, so a tap reports the data bound most
        // recently to the row.
        status.setOnClickListener(view -> InvitationAdapter.this.onAssistanceClicked(invitation, holder, view));

        removeProgress(holder.getLayout());
    }

    /**
     * Example: 20 loaded of 45 total makes 45 > 20 true and requests the next page; with 45 of 45
     * the tap does nothing.
     */
    private void onLoadMoreClicked(View view) {
        if (position > invitations.size()) {
            listener.loadMore();
        }
    }

    /**
     * The request goes out first, then the row shows progress until the owner calls setPosition
     * and the row is rebound.
     */
    private void onAssistanceClicked(Invitation invitation, InvitationViewHolder holder, View view) {
        listener.toggleAssistance(invitation);
        showProgress(holder.getLayout());
    }

    /**
     * Creates the 40dp status icon once per row and picks the confirmed drawable or the
     * not-assistance drawable from the invitation's assistance state.
     */
    private ImageView createStatusIcon(ConstraintLayout layout, Context context, Invitation invitation) {
        ImageView status = (ImageView) layout.findViewById(STATUS_ID);

        if (status == null) {
            status = new ImageView(context);
            status.setId(STATUS_ID);
            layout.addView(status);
        }

        // Fresh layout params on every bind drop earlier constraints, so
        // applyAssistanceConstraints must run afterwards to place the view.
        ViewGroup.MarginLayoutParams params = new ConstraintLayout.LayoutParams(ContextUtils.dpToPx(40), ContextUtils.dpToPx(40));
        params.setMarginEnd(ContextUtils.dpToPx(10));
        status.setLayoutParams(params);

        if (invitation.isStateAssistance()) {
            GlideUtils.getRequestManager(listener.getContext().getApplicationContext())
                    .load(R.drawable.selectedcoworkercell_icon_confirmed)
                    .into(status);
        } else {
            GlideUtils.getRequestManager(listener.getContext().getApplicationContext())
                    .load(R.drawable.border_not_assistance)
                    .into(status);
        }

        return status;
    }

    /**
     * A circular 35dp avatar, loaded from the coworker's image.
     */
    private ImageView createAvatarView(ConstraintLayout layout, Context context, Invitation invitation) {
        ImageView avatar = (ImageView) layout.findViewById(AVATAR_ID);

        if (avatar == null) {
            avatar = new CircleImageView(context);
            avatar.setId(AVATAR_ID);
            layout.addView(avatar);
        }

        avatar.setLayoutParams(new ConstraintLayout.LayoutParams(ContextUtils.dpToPx(35), ContextUtils.dpToPx(35)));

        GlideUtils.getRequestManager(listener.getContext().getApplicationContext())
                .load(invitation.getCoworker().getImage())
                .into(avatar);

        return avatar;
    }

    private TextView createNameView(ConstraintLayout layout, Context context, Invitation invitation) {
        TextView name = (TextView) layout.findViewById(NAME_ID);

        if (name == null) {
            name = new TextView(context);
            name.setId(NAME_ID);
            layout.addView(name);
        }

        name.setText(invitation.getCoworker().getCompleteName());
        // Horizontal padding of 8dp keeps the name off the avatar and the status icon.
        name.setPadding(ContextUtils.dpToPx(8), 0, ContextUtils.dpToPx(8), 0);

        return name;
    }

    /**
     * When the row has no spinner, findViewById returns null and nothing changes.
     */
    private void removeProgress(ConstraintLayout layout) {
        View progress = layout.findViewById(PROGRESS_ID);

        if (progress != null) {
            layout.removeView(progress);
        }
    }

    /**
     * Does nothing while the row has no status icon. Otherwise it resets the icon to the
     * not-assistance drawable, then adds a 30dp spinner centred on it.
     */
    private void showProgress(ConstraintLayout layout) {
        ImageView status = (ImageView) layout.findViewById(STATUS_ID);

        if (status != null) {
            GlideUtils.getRequestManager(listener.getContext().getApplicationContext())
                    .load(R.drawable.border_not_assistance)
                    .into(status);

            // A new bar replaces any earlier one, and is only removed by removeProgress.
            removeProgress(layout);
            ProgressBar progress = new ProgressBar(layout.getContext());
            progress.setId(PROGRESS_ID);
            layout.addView(progress);

            progress.setLayoutParams(new ConstraintLayout.LayoutParams(ContextUtils.dpToPx(30), ContextUtils.dpToPx(30)));

            applyProgressConstraints(layout, status, progress);
        }
    }

    /**
     * Stores the new total and redraws every row, which also updates the footer label and drops
     * any spinners.
     */
    public void setPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra item for the footer, so an empty list still shows it.
        return invitations.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isLoadMorePosition(position)) {
            return TYPE_LOAD_MORE;
        }
        return TYPE_INVITATION;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer text comes from SessionStore: LOAD_MORE while the total exceeds the loaded count,
        // END_OF_LIST otherwise.
        if (holder instanceof footer.ListFooter.FooterViewHolder) {
            footer.ListFooter.FooterViewHolder footerHolder = (footer.ListFooter.FooterViewHolder) holder;
            footerHolder.label.setTextColor(CommonUtils.accentColor);

            if (this.position > invitations.size()) {
                footerHolder.label.setText(SessionStore.getText("LOAD_MORE"));
            } else {
                footerHolder.label.setText(SessionStore.getText("END_OF_LIST"));
            }
        } else if (holder instanceof InvitationViewHolder) {
            bindInvitation((InvitationViewHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the footer is inflated from a binding; its whole root is the tap target for paging.
        if (viewType == TYPE_LOAD_MORE) {
            FooterBinding binding = FooterBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false
            );
            binding.getRoot().setOnClickListener(view -> onLoadMoreClicked(view));
            return new footer.ListFooter.FooterViewHolder(binding);
        }

        // Invitation rows start as an empty ConstraintLayout that binding fills in.
        return new InvitationViewHolder(new ConstraintLayout(parent.getContext()));
    }

    public static class InvitationViewHolder extends RecyclerView.ViewHolder {
        private final ConstraintLayout layout;

        public InvitationViewHolder(ConstraintLayout layout) {
            super(layout);
            this.layout = layout;
            // The row needs an id because the constraint sets connect its children to
            // layout.getId().
            this.layout.setId(FOOTER_ID);
            this.layout.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ));
            this.layout.setPadding(
                    ContextUtils.dpToPx(5),
                    ContextUtils.dpToPx(5),
                    ContextUtils.dpToPx(5),
                    ContextUtils.dpToPx(5)
            );
        }

        public ConstraintLayout getLayout() {
            return layout;
        }

        public void setTag(Object tag) {
            this.layout.setTag(tag);
        }
    }
}
