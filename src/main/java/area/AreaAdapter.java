/*
 * Shows a list of CompanyArea rows in a RecyclerView, with an optional footer row for loading
 * more. The footer row exists only while footerClickListener is set, and it sits right after the
 * last area. setAreas and setLoading update the shared area list and the loading flag, then
 * refresh everything. getItemCount and getItemViewType decide which positions are footers.
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder fills either an area row
 * or the footer text. The loading flag is read in three places: by footer clicks, by the footer
 * text, and by the animated dots that run while a page is loading.
 */
package area;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.customviews.TextViewCF;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.ImageUrlUtils;
import com.valtevel.brasarex.utils.SessionStore;

import java.util.ArrayList;
import java.util.HashSet;

import app.image.ActivityImageRequestBuilder;

import app.binding.AreaItemBinding;
import app.binding.FooterBinding;

public class AreaAdapter extends RecyclerView.Adapter{

    /**
     * Keeps direct references to the row binding's views so that binding can set them without
     * looking them up. The root is kept so that setTag can tag the whole row.
     */
    public static class AreaViewHolder extends RecyclerView.ViewHolder  {

        private final View root;

        ImageView icon;
        ImageView recommendedIcon;
        TextViewCF nameText;
        TextViewCF descriptionText;
        TextViewCF commentCountText;
        TextViewCF lastMessageText;
        LinearLayout contentLayout;
        ImageView availabilityIcon;
        TextView leaveRoomButton;

        public AreaViewHolder(AreaItemBinding b) {
            super(b.getRoot());
            root = b.getRoot();
            icon = b.icon;
            recommendedIcon = b.recommendedIcon;
            nameText = b.nameText;
            descriptionText = b.descriptionText;
            commentCountText = b.commentCountText;
            lastMessageText = b.lastMessageText;
            contentLayout = b.contentLayout;
            availabilityIcon = b.availabilityIcon;
            leaveRoomButton = b.leaveRoomButton;
        }

        /**
         * Puts the row's CompanyArea on the root view. That same root gets rowClickListener in
         * onCreateViewHolder, so the clicked view carries its area.
         */
        public void setTag(Object tag) {
            root.setTag(tag);
        }
    }

    /**
     * Footer row. Each holder owns its Handler, so clearing that Handler's pending frames affects
     * only this footer's dot animation.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        private final View root;
        /**
         * A Handler built with no Looper argument uses the Looper of the thread that creates the
         * holder.
         */
        final Handler handler = new Handler();

        TextViewCF footerText;

        public FooterViewHolder(FooterBinding b) {
            super(b.getRoot());
            root = b.getRoot();
            footerText = b.footerText;
        }
    }

    private final LayoutInflater inflater;
    private final View.OnClickListener leaveRoomListener;
    /**
     * Stored by reference and never reassigned. setAreas clears and refills this same list object,
     * so a list passed to the constructor changes with it.
     */
    private ArrayList areas;
    private final Context context;
    private final ResponseLogin currentUser;
    private final boolean showLastMessage;
    private final ActivityImageRequestBuilder imageLoader;
    private View.OnClickListener rowClickListener;
    /**
     * When not null, this listener turns the footer on: getItemCount adds one row and
     * isFooterPosition treats the last position as the footer.
     */
    private View.OnClickListener footerClickListener;
    /**
     * True while a page loads. While set, footer clicks are ignored and the footer shows animated
     * dots. setAreas or setLoading(false) clears it.
     */
    private boolean loading = false;

    public AreaAdapter(Context context, ResponseLogin currentUser, ArrayList areas, boolean showLastMessage, View.OnClickListener onClickListener, View.OnClickListener leaveRoomListener) {
        
        inflater = LayoutInflater.from(context);
        this.areas = areas;
        this.context = context;
        this.currentUser = currentUser;
        this.showLastMessage = showLastMessage;
        imageLoader = new ActivityImageRequestBuilder(context);
        this.rowClickListener = onClickListener;
        this.leaveRoomListener = leaveRoomListener;
    }

    /**
     * Example: with 5 areas and a footer listener set, the item count is 6 and position 5 is the
     * footer. Without a listener, no position is a footer.
     */
    private boolean isFooterPosition(int position) {

        return (footerClickListener != null) && (position == areas.size());
    }

    /**
     * Clicks that arrive while loading is true are dropped, so a second load can't start before
     * the first ends.
     */
    private void onFooterClicked(View view) {

        if (!loading && (footerClickListener != null)) {

            footerClickListener.onClick(view);
        }
    }

    /**
     * Setting or clearing the listener adds or removes the footer row. The row only appears or
     * disappears on the next full refresh, such as from setLoading or setAreas.
     */
    public void setFooterClickListener(View.OnClickListener footerClickListener) {
        this.footerClickListener = footerClickListener;
    }

    /**
     * Refreshes everything so the footer rebinds and switches between the loading dots and the
     * load-more text.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyDataSetChanged();
    }

    public void setAreas(ArrayList areas) {

        // The lists are compared as HashSets, so order and duplicates are ignored. For example,
        // [a, b] against [b, a] counts as equal, the old order is kept, and the branch below is
        // skipped. Because equal sets skip the branch, passing the held list itself never reaches
        // clear().
        if (!new HashSet<>(this.areas).equals(new HashSet<>(areas))) {

            this.areas.clear();
            this.areas.addAll(areas);
        }

        // Any call ends the loading state, even when the contents didn't change, so the footer
        // goes back to its load-more text.
        loading = false;

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = areas.size();

        if (footerClickListener != null) {
            count++;
        }

        return count;
    }

    /**
     * The id is just the position, so an area that moves gets a different id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 2 marks the footer and 1 an area row. onCreateViewHolder tests for 2.
     */
    @Override
    public int getItemViewType(int position) {

        if (isFooterPosition(position)) {

            return 2;
        }

        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding picks a branch by holder class, not by view type.
        if (holder instanceof AreaViewHolder) {
            AreaViewHolder viewHolder = (AreaViewHolder) holder;

            viewHolder.setTag(areas.get(position));

            // The list is raw, so an element that is not a CompanyArea fails here with a
            // ClassCastException.
            CompanyArea area = (CompanyArea) areas.get(position);

            viewHolder.nameText.setText(area.getName());

            // If the relative time is not empty, it takes the description slot and the content is
            // aligned to the top.
            String dateUtc = DateUtils.timeAgoFromString(area.getDatetimeUtc());
            if (TextUtils.isEmpty(dateUtc)) {

                // When there is no time text, the description is shown only if showLastMessage is
                // true and the description is non-null and non-empty. Every other case hides it
                // and centres the content vertically.
                if (showLastMessage) {

                    viewHolder.descriptionText.setText(area.getDescription());

                    if (area.getDescription() != null) {

                        if (area.getDescription().length() > 0) {

                            viewHolder.descriptionText.setVisibility(View.VISIBLE);
                            viewHolder.contentLayout.setGravity(Gravity.TOP);

                        } else {

                            viewHolder.descriptionText.setVisibility(View.GONE);
                            viewHolder.contentLayout.setGravity(Gravity.CENTER_VERTICAL);
                        }
                    } else {

                        viewHolder.descriptionText.setVisibility(View.GONE);
                        viewHolder.contentLayout.setGravity(Gravity.CENTER_VERTICAL);
                    }
                } else {

                    viewHolder.descriptionText.setVisibility(View.GONE);
                    viewHolder.contentLayout.setGravity(Gravity.CENTER_VERTICAL);
                }
            } else {

                viewHolder.descriptionText.setVisibility(View.VISIBLE);
                viewHolder.descriptionText.setText(dateUtc);
                viewHolder.contentLayout.setGravity(Gravity.TOP);
            }

            // lastMessageText is touched only when showLastMessage is false. Otherwise its text
            // and visibility stay as they were in the layout or in the recycled row.
            if (!showLastMessage) {

                if (!TextUtils.isEmpty(area.getLastMessage())) {

                    String lastMessage;

                    // A message from the current user gets the "YOU" text as a prefix. Individual
                    // areas show only the message. Other areas are prefixed with the sender's
                    // name.
                    if (currentUser.getId().equals(area.getUserIdLastMessage())) {

                        lastMessage = SessionStore.getText("YOU") + ": " + area.getLastMessage();

                    } else if (area.isIndividual()) {

                        // Para mensajes individuales nunca incluir el nombre del usuario

                        lastMessage = area.getLastMessage();

                    } else {

                        lastMessage = area.getUserNameLastMessage() + ": " + area.getLastMessage();
                    }

                    viewHolder.lastMessageText.setText(lastMessage);

                    viewHolder.lastMessageText.setVisibility(View.VISIBLE);

                } else {

                    viewHolder.lastMessageText.setVisibility(View.GONE);
                }
            }

            // The badge shows the count only when it is above zero. Zero or a negative count hides
            // it.
            if (area.getNumComments() > 0) {

                viewHolder.commentCountText.setVisibility(View.VISIBLE);
                viewHolder.commentCountText.getBackground().setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
                viewHolder.commentCountText.setText(String.valueOf(area.getNumComments()));
            } else {

                viewHolder.commentCountText.setVisibility(View.GONE);
            }

            // Requests the icon at the fixed size "66x66".
            String iconUrl = ImageUrlUtils.buildImageUrl(area.getIcon(), "66x66");

            imageLoader.into(viewHolder.icon).load(iconUrl, true, true);

            // A value of 0 means no availability icon. The icon is also hidden when ContextUtils
            // returns no drawable for the value.
            if (area.getUserAvailability() != 0) {

                Drawable drawable = ContextUtils.getCoworkerAvailabilityIcon(context, area.getUserAvailability());

                if (drawable != null) {

                    viewHolder.availabilityIcon.setVisibility(View.VISIBLE);

                    imageLoader.into(viewHolder.availabilityIcon).setImageDrawable(drawable);
                } else {

                    viewHolder.availabilityIcon.setVisibility(View.GONE);
                }
            } else {

                viewHolder.availabilityIcon.setVisibility(View.GONE);
            }

            // The tint is applied whether or not the icon ends up visible.
            viewHolder.recommendedIcon.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);

            if (area.isRecommendedGroup()) {

                viewHolder.recommendedIcon.setVisibility(View.VISIBLE);

            } else {

                viewHolder.recommendedIcon.setVisibility(View.GONE);
            }

            // The leave button appears only for meeting rooms. The area goes on the button's tag,
            // so leaveRoomListener receives it through the clicked view.
            if (area.isMeetingRoom()) {

                String leaveRoomText = SessionStore.getText("OPTION_LEAVE_ROOM");

                viewHolder.leaveRoomButton.setTag(area);
                viewHolder.leaveRoomButton.setText(leaveRoomText);

                viewHolder.leaveRoomButton.setVisibility(View.VISIBLE);

                viewHolder.leaveRoomButton.setOnClickListener(leaveRoomListener);

                viewHolder.leaveRoomButton.getBackground().setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
            } else {

                viewHolder.leaveRoomButton.setVisibility(View.GONE);
            }
        } else if (holder instanceof FooterViewHolder) {

            FooterViewHolder viewHolder = (FooterViewHolder) holder;

            // The footer listener is set on every bind and goes through onFooterClicked, so the
            // loading check happens at click time.
            viewHolder.root.setOnClickListener((view) -> onFooterClicked(view));

            viewHolder.footerText.setTextColor(CommonUtils.accentColor);

            // With no footer listener, the text reads end-of-list when there are areas, or stays
            // blank when the list is empty.
            if (footerClickListener == null) {

                if (areas.size() > 0) {

                    viewHolder.footerText.setText(SessionStore.getText("END_OF_LIST"));

                } else {

                    viewHolder.footerText.setText("");
                }
            } else {

                if (loading) {

                    final Handler loadingHandler = viewHolder.handler;
                    // Drops frames left over from an earlier bind of this footer, so only one dot
                    // loop runs at a time.
                    loadingHandler.removeCallbacksAndMessages(null);

                    // Animates the trailing dots of the loading text while loading lasts
                    loadingHandler.postDelayed(new Runnable() {

                        // count cycles through 1, 2 and 3, adding one, two and then three dots,
                        // and resets to 0 after 3. The first frame comes after 300 ms and each
                        // later frame after 600 ms.
                        int count = 0;

                        @Override
                        public void run() {

                            count++;

                            // When loading becomes false, the runnable stops reposting and the
                            // loop ends. The next bind then shows the load-more text.
                            if (loading) {

                                if (count == 1) {

                                    viewHolder.footerText.setText(SessionStore.getText("LOADING") + ".");

                                } else if (count == 2) {

                                    viewHolder.footerText.setText(SessionStore.getText("LOADING") + "..");

                                } else if (count == 3) {

                                    viewHolder.footerText.setText(SessionStore.getText("LOADING") + "...");
                                }

                                if (count == 3) {

                                    count = 0;
                                }

                                loadingHandler.postDelayed(this, 600);
                            }
                        }
                    }, 300);

                } else {

                    viewHolder.footerText.setText(SessionStore.getText("LOAD_MORE"));
                }
            }
        }
    }

    /**
     * Type 2 inflates the footer; any other type inflates an area row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {

        if (type == 2) {

            FooterBinding b = FooterBinding.inflate(inflater, viewGroup, false);

            return new FooterViewHolder(b);
        }

        AreaItemBinding b = AreaItemBinding.inflate(inflater, viewGroup, false);

        // The row listener is attached once, when the holder is created. Recycled holders keep it,
        // and the row's tag tells which area was clicked.
        b.getRoot().setOnClickListener(rowClickListener);

        return new AreaViewHolder(b);
    }
}
