/*
 * Turns a list of FeedItem entries into RecyclerView rows of four kinds, chosen by each item's
 * type number: a profile header, story cards, a load-more footer and an empty-state row. The
 * constructor builds an image loader and a CellRendererRegistry, and onBindViewHolder uses the
 * registry to pick a renderer for each story category. The header holder is remembered when it is
 * bound, so the image setters can reach it later. Callers change the paging and empty-state flags
 * through setters and push new data through replaceItems; the flags take effect when rows are next
 * bound.
 */
package app.feed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.FooterBinding;
import app.binding.ProfileHeaderBinding;
import app.binding.StoryItemBinding;
import app.home.StoryHolder;
import app.image.ActivityImageRequestBuilder;
import app.profile4.ProfileHeaderHolder;
import app.stories.CardCallback;
import post.StoryActionListener;
import app.stories.StoriesAdapter;
import app.wall.cell.CellRenderer;
import app.wall.cell.CellRendererRegistry;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.customviews.MediaPost;
import com.valtevel.brasarex.customviews.TextViewCF;
import com.valtevel.brasarex.customviews.TextViewEllipsable;
import com.valtevel.brasarex.customviews.empty_view.EmptyView;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseProfile;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;

import java.util.ArrayList;
import java.util.HashSet;

import app.feed.FeedItem;

public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the caller's list itself, not a copy. Every element is cast to FeedItem, so any
     * other object fails in getItemViewType or onBindViewHolder.
     */
    private ArrayList items;
    private final ActivityImageRequestBuilder imageLoader;
    /**
     * The same object is also cast to StoryActionListener for the renderer registry, so it must
     * implement both types or the constructor throws ClassCastException.
     */
    private CardCallback storyRenderers;
    private Context context;
    private Activity activity;
    private ResponseLogin loggedInUser;

    private StoriesAdapter.OnItemActionListener storyListener;
    private boolean isOwnProfile;
    private ProfileHeaderHolder.HeaderListener profileListener;
    private View.OnClickListener loadMoreListener;
    private final CellRendererRegistry rendererRegistry;
    /**
     * Set on each header bind and null until then, so setProfileImage and setProfileImages do
     * nothing before the header is first bound.
     */
    private ProfileHeaderHolder profileHolder;
    /**
     * pendingLoadMore only ever turns true: at construction when hasMore is false, or when hasMore
     * drops from true to false. The header receives it as its pending-avatar flag.
     */
    private boolean hasMore = false, pendingLoadMore = false;
    /**
     * False by default, so the empty row stays hidden until setEmptyVisible(true) is called and
     * the row is bound again.
     */
    private boolean showEmpty;

    public FeedAdapter(Context context, ProfileHeaderHolder.HeaderListener listener, Activity activity, ArrayList items, boolean isOwnProfile,
                       ResponseLogin loggedInUser, StoriesAdapter.OnItemActionListener listenerStory, View.OnClickListener loadMoreListener,
                       CardCallback storyRenderers, boolean hasMore) {
        this.profileListener = listener;
        this.context = context;
        this.activity = activity;
        this.items = items;
        this.loggedInUser = loggedInUser;
        this.isOwnProfile = isOwnProfile;
        this.storyListener = listenerStory;
        this.loadMoreListener = loadMoreListener;
        imageLoader = new ActivityImageRequestBuilder(activity);
        this.storyRenderers = storyRenderers;
        this.hasMore = hasMore;
        if(!hasMore) pendingLoadMore = true;
        rendererRegistry = new CellRendererRegistry(activity, (StoryActionListener) storyRenderers, imageLoader, loggedInUser);
    }

    /**
     * Forwards the click with the item's type number and a holder wrapping the story, so the
     * listener can tell which kind of row was tapped.
     */
    private void onStoryClick(FeedItem feedItem, StoryHolder storyHolder, View v) {
        storyListener.onItemAction(v, feedItem.getType(), storyHolder);
    }

    /**
     * Sizes the header from the screen width: the header and the cover get height
     * scaleFactor(width), the shadow gets 30% of that, and the avatar sits 50dp above the header's
     * bottom edge. For a 600px header the shadow is 180px, and if 50dp is 150px the avatar's top
     * margin is 450px.
     */
    private void applyHeaderSize(View v) {
        int screenWidth = ContextUtils.getScreenWidth(context);
        int headerHeight = (int) CommonUtils.scaleFactor(screenWidth);

        LinearLayout layoutHeader;
        layoutHeader = v.findViewById(R.id.layout_header);
        ViewGroup.LayoutParams layoutParams = layoutHeader.getLayoutParams();
        layoutParams.height = headerHeight;

        layoutHeader.setLayoutParams(layoutParams);

        ImageView profile_header = v.findViewById(R.id.profile_header);
        profile_header.getLayoutParams().height = headerHeight;

        LinearLayout shadow = v.findViewById(R.id.shadow);
        ViewGroup.LayoutParams lp = shadow.getLayoutParams();
        lp.height = (int) (headerHeight * 0.3);
        shadow.setLayoutParams(lp);

        ImageView imageView = v.findViewById(R.id.image_user);
        int pxRight = ContextUtils.dpToPx(12);
        // Copies the avatar's current width and height before the margins are set, so the avatar
        // keeps its size when the params are wrapped as RelativeLayout params.
        ViewGroup.MarginLayoutParams mp = new ViewGroup.MarginLayoutParams(
                imageView.getLayoutParams());
        int relativeTop = headerHeight - ContextUtils.dpToPx(50);
        int relativeLeft = 0;
        // The argument order is left, top, right, bottom, so the 12dp value becomes the left
        // margin and the right margin is 0.
        mp.setMargins(pxRight, relativeTop, relativeLeft, 0);
        RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(mp);
        imageView.setLayoutParams(imageLayoutParams);
    }

    //setters
    public void setProfileImage(Uri avatar) {
        if(profileHolder != null)
            profileHolder.uploadPhoto(avatar);
    }

    public void setProfileImages(Uri header, Uri avatar) {
        if(profileHolder != null) {
            profileHolder.setCoverImages(header, avatar);
        }
    }

    /**
     * Only a change from true to false marks pendingLoadMore; setting false twice, or going back
     * to true, leaves the flag as it was.
     */
    public void setHasMore(boolean hasMore) {
        if(this.hasMore && !hasMore) {
            pendingLoadMore = true;
        }
        this.hasMore = hasMore;
    }

    public void setEmptyVisible(boolean visible) {
        showEmpty = visible;
    }

    public void setLoadMoreListener(View.OnClickListener listener) {
        this.loadMoreListener = listener;
    }

    /**
     * Compares the old and new lists as sets, so order and duplicates are ignored and equality
     * rests on FeedItem's equals and hashCode. If the sets match, the old order stays: old [A, B]
     * with new [B, A] leaves [A, B]. Otherwise the contents are replaced in place, which also
     * changes the caller's list.
     */
    public void replaceItems(ArrayList ns) {
        HashSet<FeedItem> myLinkedHashSet = new HashSet<>(items);
        HashSet<FeedItem> newItems = new HashSet<>(ns);

        if(!myLinkedHashSet.equals(newItems)) {
            items.clear();
            items.addAll(ns);

        }
        // Runs even when nothing changed, so every visible row is rebound either way.
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type number decides which holder onCreateViewHolder builds: 15 is the header, 13 the
        // footer, 16 the empty state, and any other value a story card.
        return ((FeedItem) items.get(position)).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProfileHeaderHolder) {
            profileHolder = (ProfileHeaderHolder) holder;
            profileHolder.tagItemView();
            if (((FeedItem) items.get(position)).getData() instanceof ResponseProfile) {
                ResponseProfile item = (ResponseProfile) ((FeedItem) items.get(position)).getData();
                profileHolder.updateProfile(item);
                profileHolder.setPendingAvatarUpdate(pendingLoadMore);
                profileHolder.refreshProfile();
            }
        }

        if (holder instanceof FooterHolder) {
            FooterHolder footerHolder = (FooterHolder) holder;
            footerHolder.bindFooter();
            footerHolder.itemView.setOnClickListener(loadMoreListener);
            footerHolder.text.setTextColor(CommonUtils.accentColor);
            // An empty list hides the footer text. A null load-more listener shows the end-of-list
            // text, and otherwise the load-more text is shown; both texts come from SessionStore
            // by key.
            if(items.size() == 0) {
                footerHolder.text.setVisibility(View.GONE);
            } else if(loadMoreListener == null) {
                footerHolder.text.setVisibility(View.VISIBLE);
                footerHolder.text.setText(SessionStore.getText("END_OF_LIST"));
            } else {
                footerHolder.text.setVisibility(View.VISIBLE);
                footerHolder.text.setText(SessionStore.getText("LOAD_MORE"));
            }
        }

        if (holder instanceof StoriesAdapter.StoryViewHolder) {
            StoriesAdapter.StoryViewHolder storyHolder = (StoriesAdapter.StoryViewHolder) holder;
            storyHolder.bindTag();
            TextViewEllipsable etTitle = storyHolder.textPrimary;
            // The watcher stored in each view's tag is detached before rebinding, so a recycled
            // card stops reacting on behalf of the item it showed before.
            etTitle.removeTextChangedListener((TextWatcher) etTitle.getTag());

            TextViewEllipsable etBody = storyHolder.textSecondary;
            etBody.removeTextChangedListener((TextWatcher) etBody.getTag());

            if (((FeedItem) items.get(position)).getData() instanceof Story) {
                FeedItem feedItem = (FeedItem) items.get(position);
                Story story = (Story) feedItem.getData();
                // The story's category is mapped to a wall type and then to a renderer. With no
                // renderer the card is left unfilled, but the click handler is still set.
                int wallType = rendererRegistry.getMappedType(story.getCategoryType());
                CellRenderer renderer = rendererRegistry.getRenderer(wallType);
                if (renderer != null) {
                    renderer.bind(story, storyHolder);
                }
                // A new StoryHolder is made on each bind and the lambda captures this item, so
                // each bind replaces the card's click target.
                StoryHolder sh = new StoryHolder();
                sh.setListener(storyHolder);
                sh.setStory(story);
                storyHolder.getRootView().setOnClickListener((v) -> onStoryClick(feedItem, sh, v));
            }
        } else if(holder instanceof EmptyHolder) {
            EmptyHolder emptyView = (EmptyHolder) holder;
            // When showEmpty is false the row's view is hidden rather than removed, so it keeps
            // its slot in the list.
            if(showEmpty) {
                if (isOwnProfile) {
                    emptyView.showEmptyState(SessionStore.getText("NO_PERSONAL_POST_SELF"), R.drawable.wow_icon_empty_state_posts);
                } else {
                    emptyView.showEmptyState(SessionStore.getText("NO_CONTENT"), R.drawable.wow_icon_empty_state_posts);
                }
            } else {
                emptyView.itemView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // These numbers must match the values FeedItem.getType returns, because getItemViewType
        // passes them through unchanged.
        if (viewType == 15) { // profile header
            ProfileHeaderBinding profileBinding = ProfileHeaderBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            applyHeaderSize(profileBinding.getRoot());
            ProfileHeaderHolder profileHolder = new ProfileHeaderHolder(profileBinding);
            profileHolder.bindHeader(context, profileListener, isOwnProfile, activity, storyRenderers);
            return profileHolder;
        } else if (viewType == 13) { // footer
            FooterBinding footer = FooterBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            // The listener is set when the footer is created and set again on each bind, so a
            // later setLoadMoreListener takes effect when the footer is rebound.
            footer.getRoot().setOnClickListener(loadMoreListener);
            return new FooterHolder(footer);
        } else if (viewType == 16) { // empty state
            EmptyView emptyView = new EmptyView(parent.getContext());
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            emptyView.setLayoutParams(lp);
            emptyView.setPadding(0, 0, 0, ContextUtils.dpToPx(50));
            return new EmptyHolder(emptyView);
        } else {
            StoryItemBinding binding = StoryItemBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false
            );
            return new StoriesAdapter.StoryViewHolder(binding);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Pauses a MediaPost when its card leaves the window. Only the first child of the media
        // container is checked.
        if(holder instanceof StoriesAdapter.StoryViewHolder) {
            ViewGroup mediaLayout = ((StoriesAdapter.StoryViewHolder) holder).mediaContainer;
            View childView = mediaLayout.getChildAt(0);
            if(childView instanceof MediaPost) {
                ((MediaPost) childView).pausePlayer();
            }
        }
    }

    public static class FooterHolder extends RecyclerView.ViewHolder {

        TextViewCF text;
        private final View root;

        public FooterHolder(FooterBinding binding) {
            super(binding.getRoot());
            root = binding.getRoot();
            text = binding.footerText;
        }

        public void bindFooter() {
            itemView.setTag(this);
        }
    }
    public static class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(EmptyView itemView) {
            super(itemView);
        }

        /**
         * Tags the item view with this holder before the message and image are shown.
         */
        public void showEmptyState(String message, int image) {
            itemView.setTag(this);
            ((EmptyView) itemView).showText(message, image);
        }

        public void bindEmptyAction(View action, View.OnClickListener listener) {
            ((EmptyView) itemView).showView(action);
            ((EmptyView) itemView).setTextListener(listener);
        }
    }
}
