/*
 * Shows a mixed feed as a RecyclerView adapter. Each FeedItem supplies its own view type,
 * onCreateViewHolder maps that type to one holder class, and onBindViewHolder picks a branch by
 * holder class and then checks the item's data class before binding. Story and day-counter cells
 * are bound by renderers from a CellRendererRegistry, mood and banner cells by presenters, and the
 * rest inline. The BannerView callbacks replace or trim the shared items list and set the loading
 * flag and retry listener, which together decide what the footer row shows. Clicks read the
 * holder's current position and pass the row's view type to OnItemActionListener.
 */
package app.stories;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.BannerBinding;
import app.binding.BannerContentBinding;
import app.binding.DayCounterViewBinding;
import app.binding.FooterBinding;
import app.binding.ItemDocumentFolderBinding;
import app.binding.MoodCardBinding;
import app.binding.MoodItemBinding;
import app.binding.StoryItemBinding;
import app.binding.StoryItemContentBinding;
import app.daycounter.DaysCounterCell.DayCounterViewHolder;
import app.feed.FeedAdapter.EmptyHolder;
import app.feed.FeedItem;
import app.home.StoryHolder;
import app.image.ActivityImageRequestBuilder;
import app.mailbox.ui.MailboxIdeasView;
import app.summary.SummaryItem;
import app.wall.cell.CellRenderer;
import app.wall.cell.CellRendererRegistry;
import post.StoryActionListener;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Banner;
import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.DaysCounter;
import com.valtevel.brasarex.beans.Mood;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.beans.Summary;
import com.valtevel.brasarex.customviews.GroupStory;
import com.valtevel.brasarex.customviews.MediaPost;
import com.valtevel.brasarex.customviews.RoundedImageView;
import com.valtevel.brasarex.customviews.TextViewCF;
import com.valtevel.brasarex.customviews.TextViewEllipsable;
import com.valtevel.brasarex.customviews.event_view.DateEventSmallView;
import com.valtevel.brasarex.customviews.story.actions.ActionsView;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.AppColors;
import com.valtevel.brasarex.utils.DimenUtils;
import com.valtevel.brasarex.utils.ImageUrlUtils;
import com.valtevel.brasarex.utils.Logger;
import com.valtevel.brasarex.utils.SessionStore;

import java.util.ArrayList;

public class StoriesAdapter extends RecyclerView.Adapter
        implements BannerView {

    /**
     * Null until showCategory is called; both the summary view and the footer's empty view read it
     * at bind time.
     */
    private Category category;
    private final Activity activity;
    private final ResponseLogin login;
    private final OnItemActionListener itemActionListener;
    private final CardCallback callbacks;

    /**
     * Holds the caller's list, not a copy, so outside changes show only after a notify call.
     */
    private ArrayList<FeedItem> items;
    /**
     * A non-null value is the only thing isLoading checks, and it decides whether the footer shows
     * loading/load-more text or end-of-list/empty content.
     */
    private OnClickListener footerListener;
    /**
     * Read by the footer bind and by each tick of its dot animation, so clearing it stops the
     * animation at the next tick.
     */
    private boolean loading = false;
    private final CellRendererRegistry rendererRegistry;
    /**
     * Defaults for the EmptyHolder row; setEmptyState replaces both.
     */
    private String noContent = SessionStore.getText("NO_CONTENT");
    private int noContentDrawable = R.drawable.wow_icon_empty_state_posts;
    private final ActivityImageRequestBuilder imageRequestBuilder;

    /**
     * Receives every row click with the row's view type; the third argument is null for category
     * rows, the Banner for banner rows and a StoryHolder for story rows.
     */
    public interface OnItemActionListener {

        void onItemAction(View view, int type, Object item);
    }


    /**
     * Caches the mood card views for MoodPresenter, which fills them on each bind.
     */
    public static class MoodViewHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        ImageView imageBig, sadIcon, normalIcon, happyIcon, imageSmall;
        TextView sadTitle, normalTitle, happyTitle;
        LinearLayout layoutText ;
        TextViewCF text;

        public MoodViewHolder(MoodItemBinding mood) {
            super(mood.getRootView());
            itemView = mood.getRootView() ;
            // The card is bound from the item binding's card view, so its views are reached
            // through this second binding, and the icons and titles through its nested
            // moodSettings.
            MoodCardBinding card = MoodCardBinding.bind(mood.card);
            imageBig = card.imageBig ;
            imageSmall = card.imageSmall ;
            text = card.text ;
            layoutText = card.layoutText ;
            sadIcon = card.moodSettings.sadIcon ;
            normalIcon = card.moodSettings.normalIcon ;
            happyIcon = card.moodSettings.happyIcon ;
            sadTitle = card.moodSettings.sadTitle ;
            normalTitle = card.moodSettings.normalTitle ;
            happyTitle = card.moodSettings.happyTitle ;
        }

        public View getRootView() { return itemView; }

        /**
         * Storing the holder as the root view's tag lets code that only has the view get back to
         * this holder; every bind branch calls it first.
         */
        public void bindTag() {
            itemView.setTag(this);
        }
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {

        LinearLayout container, clickArea;
        ImageView image;
        TextViewCF name;
        private final View itemView;

        public CategoryViewHolder(ItemDocumentFolderBinding category) {
            super(category.getRootView());
            itemView = category.getRootView();
            container = category.container;
            image = category.categoryImage;
            name = category.nameText;
            clickArea = category.clickArea;
        }

        public void bindTag() {
            itemView.setTag(this);
        }
    }

    public static class SummaryViewHolder extends RecyclerView.ViewHolder {

        private final View view;

        public SummaryViewHolder(View view) {
            super(view);
            this.view = view;
        }

        public void bindTag() {
            itemView.setTag(this);
        }
    }

    /**
     * The footer row; its own Handler runs the loading-dots animation so each footer can cancel
     * only its own pending callbacks.
     */
    public static class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        TextViewCF footerText;
        private final View itemView;
        /**
         * The no-argument Handler binds to the creating thread's Looper; holders are built in
         * onCreateViewHolder, on the thread that lays out the list.
         */
        final Handler handler = new Handler();

        public LoadMoreViewHolder(FooterBinding load) {
            super(load.getRootView());
            itemView = load.getRootView();
            footerText = load.text;
        }

        public void bindTag() {
            itemView.setTag(this);
        }
    }

    /**
     * Banner views come from two levels: most from the nested content binding, secondaryImage from
     * the outer banner binding.
     */
    public static class BannerViewHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        RoundedImageView image;
        ImageView icon;
        TextViewCF title;
        ImageView secondaryImage;
        RelativeLayout container;
        LinearLayout textLayout;

        public BannerViewHolder(BannerBinding banner) {
            super(banner.getRootView());
            itemView = banner.getRootView();
            BannerContentBinding content = banner.content;
            image = content.image;
            icon = content.icon;
            title = content.title;
            secondaryImage = banner.secondaryImage;
            container = content.container;
            textLayout = content.textLayout;
        }

        public void bindTag() {
            itemView.setTag(this);
        }
    }

    /**
     * One holder type for view types 12 and 18; the contents are filled by whichever CellRenderer
     * matches the story's category type.
     */
    public static class StoryViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        public View getRootView() { return rootView; }

        public ImageView avatar;
        public ImageView icon;
        public TextViewCF title;
        public TextViewCF subtitle;
        public TextViewEllipsable textPrimary;
        public TextViewEllipsable textSecondary;
        public TextViewCF dateText;

        public RelativeLayout header;
        public LinearLayout body;
        public View divider;
        public ImageView thumbnail;
        public RelativeLayout mediaContainer;
        public GroupStory groupStory;

        public DateEventSmallView eventView;
        public TextViewCF footer;
        public LinearLayout actionsRow;
        public LinearLayout authorRow;
        public LinearLayout mediaRow;
        public ImageView moreIcon;
        public LinearLayout tagsRow;
        public ImageView badge;
        public ImageView flagIcon;
        public ActionsView actionsView;

        // The cell binders' names for these views: the story binders' first, the event and post
        // binders' second.
        public RelativeLayout mediaLayout;
        public LinearLayout rootLayout, backgroundLayout;
        public TextViewEllipsable titleView;
        public TextViewEllipsable textView, descriptionView;
        public View separatorView;
        public GroupStory groupView;
        public TextViewCF userName, userNameView;
        public ImageView avatarImage, avatarView;
        public ImageView userBadge, badgeView;
        public TextView dateView;
        public ImageView storyImage, imageView;
        public DateEventSmallView eventDate, eventDateView;
        public TextView eventStatus, statusView;
        public TextView editDate, editDateView;
        public LinearLayout extraContainer, extrasLayout;
        public LinearLayout attachmentsLayout;
        public LinearLayout filesLayout, photosLayout;
        public ImageView filesIcon, photoIcon;
        public LinearLayout linksLayout, documentsLayout;
        public ImageView linksIcon, documentIcon;

        public StoryViewHolder(StoryItemBinding story) {
            super(story.getRootView());
            this.rootView = story.getRootView();
            StoryItemContentBinding content = story.content;
            avatar = content.avatar;
            icon = content.icon;
            title = content.title;
            subtitle = content.subtitle;
            textPrimary = content.textPrimary;
            textSecondary = content.textSecondary;
            dateText = content.dateText;
            header = content.header;
            body = content.body;
            divider = content.divider;
            thumbnail = story.thumbnail;
            mediaContainer = content.mediaContainer;
            groupStory = content.groupStory;
            eventView = content.eventView;
            footer = content.footer;
            actionsRow = content.actionsRow;
            authorRow = content.authorRow;
            mediaRow = content.mediaRow;
            moreIcon = content.moreIcon;
            tagsRow = content.tagsRow;
            badge = content.badge;
            flagIcon = content.flagIcon;
            actionsView = content.actionsView;

            // Each alias is assigned the same view object as its primary field, so a renderer that
            // hides or fills a view through one name changes what the other name sees too. Pairs
            // like filesLayout and photosLayout, or linksLayout and documentsLayout, are one view,
            // so binders using both names write over each other.
            mediaLayout = mediaContainer;
            rootLayout = backgroundLayout = body;
            titleView = textPrimary;
            textView = descriptionView = textSecondary;
            separatorView = footer;
            groupView = groupStory;
            userName = userNameView = title;
            avatarImage = avatarView = avatar;
            userBadge = badgeView = badge;
            dateView = dateText;
            storyImage = imageView = icon;
            eventDate = eventDateView = eventView;
            eventStatus = statusView = content.eventStatus;
            editDate = editDateView = content.editDate;
            extraContainer = extrasLayout = content.extraContainer;
            attachmentsLayout = content.attachmentsLayout;
            filesLayout = photosLayout = content.filesLayout;
            filesIcon = photoIcon = content.filesIcon;
            linksLayout = documentsLayout = content.linksLayout;
            linksIcon = documentIcon = content.linksIcon;
        }

        public void bindTag() {
            itemView.setTag(this);
        }
    }

    /**
     * The callbacks object is cast to StoryActionListener for the renderer registry, so it must
     * implement both CardCallback and StoryActionListener or construction throws
     * ClassCastException.
     */
    public StoriesAdapter(Activity activity, ResponseLogin login,
                          ArrayList<FeedItem> items, OnItemActionListener
                                  onClickListener, CardCallback callbacks) {
        this.activity = activity;
        this.login = login;
        // Replaced a few lines later by the caller's list, so the adapter ends up sharing that
        // list.
        this.items = new ArrayList<>();
        this.imageRequestBuilder = new ActivityImageRequestBuilder(activity);
        this.itemActionListener = onClickListener;
        this.callbacks = callbacks;
        this.items = items;

        rendererRegistry = new CellRendererRegistry(activity, (StoryActionListener) callbacks, imageRequestBuilder, login);
    }


    /**
     * Returns the first position whose view type is 16, the type onCreateViewHolder builds an
     * EmptyHolder for. When nothing matches it returns 0, which callers can't tell apart from a
     * match at position 0.
     */
    public int indexOfSummary() {
        int len = items.size();
        for (int i = 0; i < len; i++) {

            if (getItemViewType(i) == 16) {
                return i;
            }
        }

        return 0;
    }

    /**
     * Removes only the first Mood item and notifies that single removal; breaking right after
     * remove keeps the loop from reading past the shrunken list. With [Mood, Story], position 0 is
     * removed and notifyItemRemoved(0) fires; with no Mood nothing is notified.
     */
    @Override
    public void hideProgress() {
        int position = -1;
        int len = items.size();
        for (int i = 0; i < len; i++) {
           if (items.get(i).getData() instanceof Mood) {
               position = i;
               items.remove(i);
               break;

           }
        }
        if (position >= 0) {
            notifyItemRemoved(position);
        }
    }

    /**
     * Looks for the Story whose id equals the given id and returns its position. Non-Story rows
     * are skipped, and 0 comes back when nothing matches, same as a match at the first row.
     */
    @Override
    public int findCategoryPosition(String id) {
        int len = items.size();
        for (int i = 0; i < len; i++) {

            if (items.get(i).getData() instanceof Story) {
                Story item = ((Story)items.get(i).getData());
                if (item.getId().equals(id)) {
                    return i;
                }
            }
        }

        return 0;
    }

    /**
     * Reports whether a retry listener has been set; the loading field plays no part here.
     */
    @Override
    public boolean isLoading() {

        return footerListener != null;
    }

    public void setEmptyState(String text, int icon) {
        this.noContent = text;
        this.noContentDrawable = icon;

    }

    /**
     * Flips the favourite flag on the Story at pos and rebinds that row so its renderer redraws
     * it; rows holding other data are left unchanged and not notified.
     */
    public void toggleFavourite(int pos) {
        FeedItem item = items.get(pos);
        Object o = item.getData();

        if (o instanceof Story) {
            Story st = (Story) o;
            st.setIsFavourite(!st.isFavourite());
            notifyItemChanged(pos);
        }
    }

    /**
     * Stores the flag and rebinds only the last row, so a footer in that slot redraws with loading
     * or load-more text. On an empty list nothing is notified. With 5 items,
     * notifyItemRangeChanged(4, 1) rebinds position 4 only.
     */
    @Override
    public void setVisible(boolean visible) {
        this.loading = visible;
        if (getItemCount() > 0) {
            notifyItemRangeChanged(getItemCount() - 1, 1);
        }
        Logger.debug("StoriesAdapter"+"Recycler", "notify loading");
    }

    @Override
    public void setOnRetryClickListener(OnClickListener onClickListener) {
        footerListener = onClickListener;
    }

    /**
     * Swaps in the new list by reference and clears loading before the full refresh, so the footer
     * of the new list binds as not loading. The raw ArrayList is taken as FeedItems unchecked;
     * other elements fail at bind time.
     */
    @Override
    public void showCategories(ArrayList response) {
        this.items = response;
        this.loading = false;
        notifyDataSetChanged();
        Logger.debug("StoriesAdapter"+"Recycler", "notify");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The view type comes from the item itself, so the type numbers checked in onCreateViewHolder
     * must match what FeedItem.getViewType returns.
     */
    @Override
    public int getItemViewType(int position) {
        FeedItem viewModel = items.get(position);
        return viewModel.getViewType();
    }

    /**
     * Removes the first Story that compare() matches with the given one, then stops: the
     * !wasRemoved condition ends the loop, so the fixed len is never used past the shorter list.
     * With [Banner, A, B] and a match on A, index 1 is removed and notifyItemRemoved(1) fires.
     */
    @Override
    public void showStory(Story story) {


        boolean wasRemoved = false;
        int len = items.size();
        for (int i = 0; i < len && !wasRemoved; i++) {
            Object o = items.get(i).getData();

            if (o instanceof Story) {
                Story s = (Story) o;

                if (s.compare(story)) {
                    items.remove(i);
                    notifyItemRemoved(i);
                    wasRemoved = true;
                }
            }
        }
    }

    @Override
    public void showCategory(Category category) {
        this.category = category;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                 final int position) {

        // Each branch checks the data class before binding; on a mismatch the holder keeps
        // whatever a previous bind put in it.
        if (holder instanceof MoodViewHolder) {
            MoodViewHolder h = (MoodViewHolder) holder;
            h.bindTag();

            if (items.get(position).getData() instanceof Mood) {
                Mood item = (Mood) items.get(position).getData();

                new MoodPresenter(activity, item, login, h, imageRequestBuilder, callbacks).populate();
            }
        }
        else if (holder instanceof SummaryViewHolder) {
            SummaryViewHolder h = (SummaryViewHolder) holder;
            h.bindTag();
            if (items.get(position).getData() instanceof Summary) {
                Summary item = (Summary) items.get(position).getData();

                // The holder's view is the MailboxIdeasView built in onCreateViewHolder for type
                // 11, so this cast holds only for holders made there.
                MailboxIdeasView view = (MailboxIdeasView) h.view;


                ArrayList<SummaryItem> summaries = new ArrayList<>();

                // Three counts come from the Summary, and a fourth entry of kind 1 with "?" as its
                // value carries the know-more label.
                summaries.add(new SummaryItem(0,  String.valueOf(item.getSent()), SessionStore.getText("SUMMARY_SENT")));
                summaries.add(new SummaryItem(0,  String.valueOf(item.getPublished()), SessionStore.getText("SUMMARY_PUBLISHED")));
                summaries.add(new SummaryItem(0,  String.valueOf(item.getReviewed()), SessionStore.getText("SUMMARY_REVIEWED")));
                SummaryItem more = new SummaryItem(1,  "?", SessionStore.getText("KNOW_MORE"));
                summaries.add(more);
                view.setData(category, summaries);
                if (items.size() == 0) {
                    view.selectIdea(more);
                }
            }
        }
        else if (holder instanceof CategoryViewHolder) {
            CategoryViewHolder h = (CategoryViewHolder) holder;
            h.bindTag();
            if (items.get(position).getData() instanceof Category) {
                Category item = (Category) items.get(position).getData();

                // The image URL is built for a 66x66 size, and the drawn image is then tinted
                // white with SRC_ATOP, so only its shape shows over the accent-tinted folder
                // background.
                String imageLink = ImageUrlUtils.buildImageUrl(item.getImage(), "66x66");

                ((ActivityImageRequestBuilder)this.imageRequestBuilder.into(h.image)).load(imageLink);

                h.image.setColorFilter(androidx.core.content.ContextCompat.getColor(h.image.getContext(), R.color.white_100), android.graphics.PorterDuff.Mode.SRC_ATOP);
                ((GradientDrawable) h.container.getBackground()).setColorFilter(AppColors.accentColor, PorterDuff.Mode.SRC_ATOP);

                h.name.setText(item.getName());




                h.clickArea.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Reading the position at click time keeps the right row after moves;
                        // NO_POSITION, as on a row being removed, is ignored.
                        int pos = holder.getAdapterPosition();
                        if (pos != RecyclerView.NO_POSITION) {
                            onItemClick(pos, v);
                        }
                    }
                });
            }
        }
        else if (holder instanceof LoadMoreViewHolder) {
            LoadMoreViewHolder h = (LoadMoreViewHolder) holder;
            h.bindTag();

            // The click is passed on every time, but onLoadMoreClick drops it while loading or
            // when no retry listener is set.
            h.itemView
                    .setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            onLoadMoreClick(v);
                        }
                    });

            h.footerText.setTextColor(AppColors.accentColor);
            // Three footer states: no retry listener shows end-of-list text, or the empty view
            // when the list is empty; a listener while loading shows animated dots; a listener
            // while not loading shows load-more text.
            if (footerListener == null) {
                if (items.size() > 0) {
                    h.footerText.setText(SessionStore.getText("END_OF_LIST"));
                    removeEmptyView((LinearLayout) h.itemView);
                }
                else {
                    h.footerText.setText("");
                    addEmptyView((LinearLayout) h.itemView);
                }

            } else if (loading) {

                // Cycles one to three dots after the loading text while loading lasts
                final Handler handler = h.handler;
                // Clears callbacks left by an earlier bind of this recycled holder, so rebinding
                // never runs two dot animations at once.
                handler.removeCallbacksAndMessages(null);
                // The first tick comes after 300 ms and later ticks every 600 ms; dots runs 1, 2,
                // 3 and resets to 0, so the text goes ".", "..", "..." and repeats. Once loading
                // is false the runnable stops posting itself and the last text stays until the
                // next bind.
                handler.postDelayed(new Runnable() {
                    int dots = 0;
                    @Override
                    public void run() {

                        dots++;

                        if (loading) {
                            if (dots == 1) {
                                h.footerText.setText(SessionStore.getText("LOADING") + ".");
                            } else if (dots == 2) {
                                h.footerText.setText(SessionStore.getText("LOADING") + "..");
                            } else if (dots == 3) {
                                h.footerText.setText(SessionStore.getText("LOADING") + "...");
                            }

                            if (dots == 3) {
                                dots = 0;
                            }

                            handler.postDelayed(this, 600);
                        }
                    }
                }, 300);
            }
            else {
                h.footerText.setText(SessionStore.getText("LOAD_MORE"));

            }
        }
        else if (holder instanceof BannerViewHolder) {
            BannerViewHolder h = (BannerViewHolder)holder;
            h.bindTag();

            if (items.get(position).getData() instanceof Banner) {
                Banner item = (Banner) items.get(position).getData();

                BannerPresenter presenter = new BannerPresenter(activity, item, h, this.imageRequestBuilder, this.callbacks);
                presenter.bind();

                h.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int pos = holder.getAdapterPosition();
                        if (pos != RecyclerView.NO_POSITION) {
                            onBannerClick(pos, item, v);
                        }
                    }
                });
            }
        }
        else if (holder instanceof StoryViewHolder) {
            StoryViewHolder h = (StoryViewHolder) holder;
            h.bindTag();


            // Each text view's tag is read as the TextWatcher left by an earlier bind and removed
            // before the new story is bound, so a recycled holder stops reacting to the old
            // story's edits. A tag that isn't a TextWatcher would throw ClassCastException.
            h.textSecondary.removeTextChangedListener(
                    (TextWatcher) h.textSecondary.getTag());

            h.textPrimary.removeTextChangedListener(
                    (TextWatcher) h.textPrimary.getTag());
            if (items.get(position).getData() instanceof Story) {
                Story item = (Story) items.get(position).getData();

                // The story's category type is mapped to a renderer type; when the registry has no
                // renderer for it, the holder's views keep their old contents.
                int type = rendererRegistry.getMappedType(item.getCategoryType());

                CellRenderer renderer = rendererRegistry.getRenderer(type);
                if (renderer != null) {
                    renderer.bind(item, h);
                }

                // Wraps the story and this holder so the click listener can pass both to
                // onStoryClick.
                StoryHolder holderContainer = new StoryHolder();
                holderContainer.setListener(h);
                holderContainer.setStory(item);

                // INVISIBLE rather than GONE keeps the divider's space, so private and public
                // stories lay out the same.
                if (item.isPrivate()) {
                    h.divider.setVisibility(View.INVISIBLE);
                }
                else {
                    h.divider.setVisibility(View.VISIBLE);
                }

                h.rootView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int pos = holder.getAdapterPosition();
                        if (pos != RecyclerView.NO_POSITION) {
                            onStoryClick(pos, holderContainer, v);
                        }
                    }
                });
            }
        }
        else if (holder instanceof DayCounterViewHolder) {
            DayCounterViewHolder h = (DayCounterViewHolder) holder;
            h.bindTag();
            if (items.get(position).getData() instanceof DaysCounter) {
                DaysCounter daysCounter = (DaysCounter) items.get(position).getData();

                // Day counters always use renderer type 6, whatever their own data says.
                CellRenderer renderer = rendererRegistry.getRenderer(6);
                if (renderer != null) {
                    renderer.bind(daysCounter, holder);
                }
            }
        }
        else if (holder instanceof EmptyHolder) {
            EmptyHolder h = (EmptyHolder) holder;
            // Uses the text and drawable from setEmptyState, or the NO_CONTENT defaults.
            h.showEmptyState(this.noContent, this.noContentDrawable);
        }
    }

    /**
     * When a story row leaves the window, a MediaPost in the header's first slot is paused so
     * playback doesn't go on off screen; other first children are left alone.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        if (holder instanceof StoryViewHolder) {
            StoryViewHolder h = (StoryViewHolder) holder;
            View body = h.header.getChildAt(0);

            if (body instanceof MediaPost) {
                ((MediaPost) body).pausePlayer();
            }
        }
    }

    /**
     * Any type not listed here, including unknown ones, gets a day-counter holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 8) {
            ItemDocumentFolderBinding item = ItemDocumentFolderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new CategoryViewHolder(item);
        }
        else if (viewType == 11) {
            // The summary view starts with the current category and an empty list;
            // onBindViewHolder supplies the entries through setData.
            MailboxIdeasView view = new MailboxIdeasView(activity, category, new ArrayList<SummaryItem>());

            return new SummaryViewHolder(view);
        }
        else if (viewType == 13) {
            FooterBinding footer = FooterBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new LoadMoreViewHolder(footer);
        }
        else if (viewType == 12 || viewType == 18) {
            StoryItemBinding story = StoryItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new StoryViewHolder(story);
        }
        else if (viewType == 9) {
            MoodItemBinding mood = MoodItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new MoodViewHolder(mood);
        }
        else if (viewType == 10) {
            BannerBinding banner = BannerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new BannerViewHolder(banner);
        }
        else if (viewType == 16) {
            // The empty-state row fills the width, wraps its height and has 50 dp of bottom
            // padding, converted to pixels for the device.
            com.valtevel.brasarex.customviews.empty_view.EmptyView view = new com.valtevel.brasarex.customviews.empty_view.EmptyView(parent.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int paddingTop = 0;
            int paddingLeft = 0;
            int paddingRight = 0;
            int paddingBottom = DimenUtils.dpToPx(50);
            view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            return new EmptyHolder(view);
        }
        else {
            DayCounterViewBinding badge = DayCounterViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

            return new DayCounterViewHolder(badge);
        }
    }

    /**
     * Category clicks send null as the item; the listener gets only the view and the row's view
     * type.
     */
    private void onItemClick(int pos, View v) {
        FeedItem item = items.get(pos);
        itemActionListener.onItemAction(v, item.getViewType(), null);
    }

    private void onBannerClick(int pos, Banner banner, View v) {
        FeedItem item = items.get(pos);
        itemActionListener.onItemAction(v, item.getViewType(), banner);
    }

    private void onStoryClick(int pos, StoryHolder holder, View v) {
        FeedItem item = items.get(pos);
        itemActionListener.onItemAction(v, item.getViewType(), holder);
    }

    /**
     * Forwards to the retry listener only when not loading and when one is set, so repeated taps
     * during a load do nothing.
     */
    private void onLoadMoreClick(View v) {
        if (!loading && footerListener != null) {
            footerListener.onClick(v);
        }
    }

    /**
     * Adds an empty-mailbox view at the top of the footer only when a category of type 6 or 7 is
     * set. The image defaults to the private-groups icon, stays so for anonymity type 0, and
     * changes to the ideas icon for type 1. findEmptyView stops a rebind from adding a second
     * copy.
     */
    private void addEmptyView(LinearLayout container) {
        if (category != null) {
            if (category.getType() == 6 || category.getType() == 7) {
                int imageRes = R.drawable.privategroups_icon_empty;
                if (category.getAnonymityType() == 0) {

                }
                else if (category.getAnonymityType() == 1) {
                    imageRes = R.drawable.ideas_icon_empty;
                }

                if (findEmptyView(container) == null) {
                    com.valtevel.brasarex.customviews.empty_view.EmptyView view = new com.valtevel.brasarex.customviews.empty_view.EmptyView(activity);

                    view.showText(SessionStore.getText("EMPTY_MAILBOX"), imageRes);
                    container.addView(view, 0);
                }
            }
        }
    }

    /**
     * Removes the first EmptyView in the footer, if any, so a footer that showed the empty state
     * shows only the end-of-list text once items exist.
     */
    private void removeEmptyView(LinearLayout container) {
        com.valtevel.brasarex.customviews.empty_view.EmptyView view = findEmptyView(container);
        if (view != null) {
            container.removeView(view);
        }
    }

    /**
     * Scans direct children only and returns the first EmptyView, or null when there is none.
     */
    private com.valtevel.brasarex.customviews.empty_view.EmptyView findEmptyView(LinearLayout container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View v = container.getChildAt(i);
            if (v instanceof com.valtevel.brasarex.customviews.empty_view.EmptyView) {
                return (com.valtevel.brasarex.customviews.empty_view.EmptyView) v;
            }
        }
        return null;
    }
}
