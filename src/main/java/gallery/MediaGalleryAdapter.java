/*
 * Feeds a RecyclerView media grid from one flat list in which date-header entries sit between
 * media entries, plus a single footer row after them. getItemViewType maps each position to header
 * (1), media (2) or footer (3); onCreateViewHolder inflates the matching binding and
 * onBindViewHolder fills it. Paging state is replaced through addPage, which appends to or resets
 * both lists and redraws everything, and the footer reads that state to offer another page or show
 * the end. Tapping a thumbnail opens a full-screen gallery over allMedia rather than the display
 * list.
 */
package gallery;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Multimedia;
import com.valtevel.brasarex.customviews.TextViewCF;
import com.valtevel.brasarex.ui.image_viewer.FullScreenImageGalleryActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.GlideUtils;
import com.valtevel.brasarex.utils.SessionStore;

import java.util.ArrayList;

import com.bumptech.glide.request.RequestOptions;

import app.binding.FooterBinding;
import app.binding.ItemHeaderChatViewBinding;
import app.binding.ItemMediaBinding;

public class MediaGalleryAdapter extends RecyclerView.Adapter {

    private Activity activity;
    /**
     * Display rows, headers and media mixed; adapter positions below its size index straight into
     * it.
     */
    private ArrayList multimedia;
    /**
     * Media only, with no header entries; the full-screen gallery is opened over this list, so its
     * order must match the media rows of the display list.
     */
    private ArrayList allMedia;

    private int currentPage;
    private int totalPages;

    private View.OnClickListener onLoadMoreClick;
    private final LayoutInflater inflater;

    public MediaGalleryAdapter(Activity activity, ArrayList multimedia, ArrayList allMedia, int currentPage, int totalPages, View.OnClickListener onLoadMoreClickListener) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.multimedia = multimedia;
        this.allMedia = allMedia;
        this.currentPage = currentPage;
        this.totalPages = totalPages;
        this.onLoadMoreClick = onLoadMoreClickListener;
    }

    /**
     * A new listener is attached on every bind, so it always carries the position of the current
     * binding rather than a stale one from a recycled row.
     */
    private void setupImageClick(final MediaViewHolder holder, final int position) {
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Converts the adapter position to an index in allMedia by counting header rows
                // before it; for rows header, media, media, header, media, position 4 has two
                // headers before it and opens index 2.
                int letter = 0;
                for (int i = 0; i < position; i++) {
                    if (((Multimedia) multimedia.get(i)).isHeader())
                        letter++;
                }
                FullScreenImageGalleryActivity.startWithMultimedia(activity, allMedia, holder.thumbnail, true, position - letter, 0);
            }
        });
    }

    /**
     * A third of the screen width with integer division, so three tiles fill a row; a 1080-pixel
     * screen gives 360, and 1081 also gives 360.
     */
    private int computeImageSize() {
        int screenWidth = ContextUtils.getScreenWidth(activity);
        return screenWidth / 3;
    }

    /**
     * The adapter keeps the lists given to its constructor, so clearing and appending here changes
     * those same list objects; with resetList false the new page is appended after the rows
     * already shown.
     */
    public void addPage(ArrayList newMultimedia, ArrayList newRawMedia, int newPage, int newTotalPages, boolean resetList) {
        if (resetList) {
            multimedia.clear();
            allMedia.clear();
        }
        multimedia.addAll(newMultimedia);
        allMedia.addAll(newRawMedia);
        currentPage = newPage;
        totalPages = newTotalPages;
        // Redraws every row, which also rebinds the footer so its text reflects the new page
        // counts.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, so an empty list still yields a count of 1.
        int itemCount = multimedia.size();
        itemCount += 1;
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer position equals the list size and has no item, so it gets null here and falls
        // through to type 3; with 4 entries, positions 0 to 3 are read and position 4 is the
        // footer.
        final Multimedia item = position < multimedia.size() ? (Multimedia) multimedia.get(position) : null;
        if (item != null && item.isHeader()) {
            return 1;
        } else if (position == multimedia.size()) {
            return 3;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DateHeaderViewHolder) {
            DateHeaderViewHolder dateHeaderViewHolder = (DateHeaderViewHolder) holder;
            String date;
            // Dates are parsed as "yyyy-MM-dd HH:mm:ss"; today's date shows the localized TODAY
            // text and any other shows weekday name followed by dd/MM/yyyy.
            if (DateUtils.isTodayDate(DateUtils.parseDateWithFormat(((Multimedia) multimedia.get(position)).getDate(), "yyyy-MM-dd HH:mm:ss"))) {
                date = SessionStore.getText("TODAY");
            } else {
                date = DateUtils.reformatDateWithParse(((Multimedia) multimedia.get(position)).getDate(), "yyyy-MM-dd HH:mm:ss", "EEEE, dd/MM/yyyy");
            }
            // Upper-cases only the first character, since the weekday name may come back in lower
            // case.
            date = date.substring(0, 1).toUpperCase() + date.substring(1);
            dateHeaderViewHolder.dateText.setText(date);
        } else if (holder instanceof MediaViewHolder) {
            MediaViewHolder mediaViewHolder = (MediaViewHolder) holder;
            String url = ((Multimedia) multimedia.get(position)).getUrl();
            // The type is whatever follows the last dot, lower-cased, so ".MP4" counts as video
            // too.
            String contentType = url.substring(url.lastIndexOf(".") + 1).toLowerCase();
            boolean isVideo = contentType.equals("mp4");
            if (isVideo) {
                // Drops the four characters of ".mp4" and appends "_thumb.jpg"; "clip.mp4" becomes
                // "clip_thumb.jpg", loaded as the tile image while the play icon is shown.
                String baseUrl = url.substring(0, url.length() - 4);
                String urlThumbnail = baseUrl + "_thumb.jpg";
                if (activity != null) {
                    GlideUtils.getRequestManager(activity.getApplicationContext())
                            .load(urlThumbnail)
                            .into(mediaViewHolder.thumbnail);
                }
                mediaViewHolder.playIcon.setVisibility(View.VISIBLE);
            } else {
                if (activity != null) {
                    GlideUtils.getRequestManager(activity.getApplicationContext())
                            .load(url)
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.image_placeholder))
                            .into(mediaViewHolder.thumbnail);
                }
                // Hiding the icon is needed because a recycled holder may previously have shown a
                // video.
                mediaViewHolder.playIcon.setVisibility(View.GONE);
            }
            // Width and height are both set each bind so every tile is square at a third of the
            // screen.
            int tileSize = computeImageSize();
            ViewGroup.LayoutParams layoutParams = mediaViewHolder.thumbnail.getLayoutParams();
            layoutParams.width = tileSize;
            layoutParams.height = tileSize;
            mediaViewHolder.thumbnail.setLayoutParams(layoutParams);
            setupImageClick(mediaViewHolder, position);
        } else if (holder instanceof LoadMoreViewHolder) {
            LoadMoreViewHolder loadMoreViewHolder = (LoadMoreViewHolder) holder;
            // Listener and accent colour are set first on every bind so a footer that once showed
            // the end state is restored when more pages become available after a reset.
            loadMoreViewHolder.rootView.setOnClickListener(onLoadMoreClick);
            loadMoreViewHolder.loadMoreText.setTextColor(CommonUtils.accentColor);
            // Pages count from zero: with totalPages 3, pages 0 and 1 offer another page, while
            // page 2 gives 3 < 3 false and shows the end text.
            if (currentPage + 1 < totalPages) {
                loadMoreViewHolder.loadMoreText.setText(SessionStore.getText("LOAD_MORE"));
            } else {
                loadMoreViewHolder.loadMoreText.setText(SessionStore.getText("END_OF_LIST"));
                loadMoreViewHolder.loadMoreText.setTextColor(activity.getResources().getColor(R.color.neutral_secondary));
                // Removing the listener makes the end-of-list row inert.
                loadMoreViewHolder.rootView.setOnClickListener(null);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            ItemHeaderChatViewBinding headerBinding = ItemHeaderChatViewBinding.inflate(inflater, parent, false);
            return new DateHeaderViewHolder(headerBinding);
        }
        if (viewType == 3) {
            FooterBinding footerBinding = FooterBinding.inflate(inflater, parent, false);
            return new LoadMoreViewHolder(footerBinding);
        }
        if (viewType == 2) {
            ItemMediaBinding mediaBinding = ItemMediaBinding.inflate(inflater, parent, false);
            return new MediaViewHolder(mediaBinding);
        }
        return null;
    }

    /**
     * Static, unlike the other two holders, so it holds no reference to the adapter.
     */
    public static class DateHeaderViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;

        TextViewCF dateText;

        public DateHeaderViewHolder(ItemHeaderChatViewBinding binding) {
            super(binding.getRootView());
            rootView = binding.getRootView();

            dateText = binding.date;
        }

    }

    public class MediaViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        ImageView playIcon;

        public MediaViewHolder(ItemMediaBinding binding) {
            super(binding.getRootView());
            thumbnail = binding.thumbnail;

            playIcon = binding.playIcon;
        }

    }

    public class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        TextViewCF loadMoreText;

        public LoadMoreViewHolder(FooterBinding binding) {
            super(binding.getRootView());
            rootView = binding.getRootView();

            loadMoreText = binding.titleView;
        }

    }
}
