/*
 * Binds a list of documents into RecyclerView rows, optionally preceded by one category row whose
 * action area runs a footer click listener. The row count and the position-to-document mapping
 * both depend on whether that listener was given, so getItemCount, getItemViewType and
 * onBindViewHolder must agree on the one-row shift. Document rows are recycled between folders and
 * files, so each bind resets background, thumbnail size, name visibility and the play overlay
 * before loading an image with Glide. Taps and long presses go back through
 * DocumentActionListener, and setData swaps the list.
 */
package app.documents2;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;

import com.bumptech.glide.RequestBuilder;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.customviews.TextViewCF;
import com.valtevel.brasarex.utils.AppColors;
import com.valtevel.brasarex.utils.DimenUtils;
import com.valtevel.brasarex.utils.ImageLoader;
import com.valtevel.brasarex.utils.ImageUrlUtils;

import androidx.core.content.ContextCompat;
import app.image.ActivityImageRequestBuilder;
import app.binding.ItemDocumentFileBinding;
import app.binding.ItemDocumentFolderBinding;

import java.util.ArrayList;

import com.bumptech.glide.request.target.DrawableImageViewTarget;

public class DocumentAdapter extends RecyclerView.Adapter {

    private final ActivityImageRequestBuilder imageLoader;
    private final Category category;
    private final DocumentActionListener listener;
    private final String userId;
    private final View.OnClickListener footerClickListener;
    private final Context context;
    /**
     * Not final because setData replaces the list reference.
     */
    private ArrayList documents;
    /**
     * Sent as a bearer Authorization header on the GIF and JPG/PNG thumbnail requests.
     */
    private String token;

    public DocumentAdapter(Context context, ArrayList documents, Category category, View.OnClickListener footerClickListener, String userId, String token, DocumentActionListener listener) {
        this.context = context;
        this.documents = documents;
        this.imageLoader = new ActivityImageRequestBuilder(context);
        this.category = category;
        this.listener = listener;
        this.userId = userId;
        this.footerClickListener = footerClickListener;
        this.token = token;
    }

    /**
     * A third of the screen width, used for square file thumbnails; a 1080 px wide screen gives
     * 360 px.
     */
    private int getThumbnailSize() {
        int screenWidth = DimenUtils.getScreenWidth(context);
        return screenWidth / 3;
    }

    /**
     * True only for position 0, and only when a footer listener exists; without one, every
     * position is a document.
     */
    private boolean isFooterPosition(int position) {
        return position == 0 && footerClickListener != null;
    }

    private void onItemClick(Document document, View view) {
        listener.onItemClick(view, document);
    }

    /**
     * Returning true consumes the long press.
     */
    private boolean onItemLongClick(Document document, View view) {
        listener.onItemLongClick(view, document);
        return true;
    }

    /**
     * Returns the list the rows are bound from, not a copy; the presenter searches it when
     * sharing.
     */
    public ArrayList getDocuments() {
        return documents;
    }

    @Override
    public int getItemCount() {
        // Adds one row for the category item when a footer listener exists; 5 documents with a
        // listener give 6 rows.
        return documents.size() + (footerClickListener != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the category row and type 1 is any document row; onCreateViewHolder relies on
        // these two values.
        return isFooterPosition(position) ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof FolderViewHolder) {
            FolderViewHolder holder = (FolderViewHolder) viewHolder;
            // Stores the holder as the row view's tag on every bind.
            holder.attachHolderTag();
            ((ActivityImageRequestBuilder) imageLoader.into(holder.thumbnail))
                    .load(ImageUrlUtils.buildImageUrl(category.getImage(), "66x66"));
            // SRC_ATOP tints the opaque pixels of the 66x66 category image white. The container
            // background that follows must be a GradientDrawable, or the cast fails.
            holder.thumbnail.setColorFilter(ContextCompat.getColor(holder.thumbnail.getContext(), R.color.white_100), PorterDuff.Mode.SRC_ATOP);
            ((GradientDrawable) holder.container.getBackground()).setColorFilter(AppColors.accentColor, PorterDuff.Mode.SRC_ATOP);
            holder.nameView.setText(category.getName());
            holder.footerLayout.setOnClickListener(footerClickListener);
        } else if (viewHolder instanceof FileViewHolder) {
            // The first row is taken by the category item when a click listener is set
            int docPosition = footerClickListener != null ? position - 1 : position;
            FileViewHolder holder = (FileViewHolder) viewHolder;
            holder.attachHolderTag();
            // With a footer listener, position 1 maps to document 0 and position 3 to document 2.
            final Document document = (Document) documents.get(docPosition);
            holder.getRootView().setOnClickListener(view -> onItemClick(document, view));
            holder.getRootView().setOnLongClickListener(view -> onItemLongClick(document, view));
            // A recycled holder may still carry the play button added for an earlier non-image
            // file. Removing the tagged child first means each row holds at most one button, since
            // each bind adds at most one.
            for (int i = 0; i < holder.playContainer.getChildCount(); i++) {
                View childView = holder.playContainer.getChildAt(i);
                if ("tag_play".equals(childView.getTag())) {
                    holder.playContainer.removeView(childView);
                    break;
                }
            }

            // The secure URL wins when non-empty, the same choice the presenter uses for its media
            // list.
            String url = TextUtils.isEmpty(document.getUrlSecure()) ? document.getUrl() : document.getUrlSecure();
            // Only the GIF and JPG/PNG loads below use this authorized request; folder icons and
            // generated thumbnails load plain URLs without the header.
            GlideUrl request = new GlideUrl(url, new LazyHeaders.Builder().addHeader("Authorization", "Bearer " + token).build());

            // Folder rows undo any earlier file bind: a white background, the thumbnail restored
            // to the size captured when the holder was created, the name shown, and the icon drawn
            // at 60 dp.
            if (document.isFolder()) {
                holder.playContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.white_100));
                ViewGroup.LayoutParams folderParams = holder.thumbnail.getLayoutParams();
                folderParams.width = holder.defaultThumbnailWidth;
                folderParams.height = holder.defaultThumbnailHeight;
                holder.thumbnail.setLayoutParams(folderParams);
                holder.nameView.setText(document.getName());
                if (context != null) {
                    ((RequestBuilder) ImageLoader.getRequestManager(context.getApplicationContext()).load(document.getIconUrl())
                            .override(DimenUtils.dpToPx(60), DimenUtils.dpToPx(60))).into(holder.thumbnail);
                    holder.nameView.setVisibility(View.VISIBLE);
                }
            } else {
                // File rows clear the folder background left from an earlier bind.
                holder.playContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                // Normalizes the extension, so ".JPG" becomes "jpg"; other types such as jpeg or
                // pdf fall through to the last branch.
                String type = document.getType().replace(".", "").toLowerCase();
                if (type.equals("gif")) {
                    // GIFs load into a DrawableImageViewTarget so they play instead of showing a
                    // still frame.
                    DrawableImageViewTarget target = new DrawableImageViewTarget(holder.thumbnail);
                    if (context != null) {
                        ((RequestBuilder) ImageLoader.getRequestManager(context.getApplicationContext()).load(request)
                                .placeholder(ContextCompat.getDrawable(context, R.drawable.image_placeholder))).into(target);
                    }
                } else if (type.equals("jpg") || type.equals("png")) {
                    // Decoded at 200x200 whatever on-screen size is set below.
                    if (context != null) {
                        ((RequestBuilder) ((RequestBuilder) ImageLoader.getRequestManager(context.getApplicationContext()).load(request)
                                .override(200, 200)).placeholder(ContextCompat.getDrawable(context, R.drawable.image_placeholder))).into(holder.thumbnail);
                    }
                } else {
                    // Other types get a generated thumbnail. Without a secure URL, the name is the
                    // last path segment minus its final extension, so /docs/report.v2.pdf gives
                    // report.v2 and a segment with no dot is used whole; with a secure URL,
                    // AppColors.getFileNameParam supplies it.
                    String filename;
                    if (TextUtils.isEmpty(document.getUrlSecure())) {
                        String urlSimple = document.getUrl().substring(document.getUrl().lastIndexOf("/") + 1);
                        int dotIndex = urlSimple.lastIndexOf(".");
                        filename = dotIndex < 0 ? urlSimple : urlSimple.substring(0, dotIndex);
                    } else {
                        filename = AppColors.getFileNameParam(url);
                    }

                    if (context != null) {
                        String clientUrl = "https://admin.storage.example/storage_client/YYY/documents/XXX_thumb.jpg";
                        // AppColors.replacePlaceholdersXY fills the fixed template with the file
                        // name and userId, which is the company id the presenter passes in.
                        String finalUrl = AppColors.replacePlaceholdersXY(clientUrl, filename, userId);
                        ((RequestBuilder) ((RequestBuilder) ImageLoader.getRequestManager(context.getApplicationContext()).load(finalUrl)
                                .override(200, 200)).placeholder(ContextCompat.getDrawable(context, R.drawable.image_placeholder))).into(holder.thumbnail);
                    }

                    // Adds the tagged overlay that the loop above removes on the next bind of this
                    // holder.
                    ImageView playButton = new ImageView(context);
                    playButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.wallcell_icon_play));
                    playButton.setTag("tag_play");
                    // The button is centered over the thumbnail.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    playButton.setLayoutParams(layoutParams);
                    holder.playContainer.addView(playButton);
                }

                // Every file row hides the name and uses a square thumbnail a third of the screen
                // wide.
                holder.nameView.setVisibility(View.GONE);
                int thumbnailSize = getThumbnailSize();
                ViewGroup.LayoutParams layoutParams = holder.thumbnail.getLayoutParams();
                layoutParams.width = thumbnailSize;
                layoutParams.height = thumbnailSize;
                holder.thumbnail.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 comes only from the category row, so any other type inflates a document row.
        if (viewType == 0) {
            return new FolderViewHolder(ItemDocumentFolderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        } else {
            return new FileViewHolder(ItemDocumentFileBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }
    }

    /**
     * Replaces the list reference and redraws every row, including the category row.
     */
    public void setData(ArrayList documents) {
        this.documents = documents;
        notifyDataSetChanged();
    }

    /**
     * Document rows forward taps and long presses here with the row view and its document; the
     * category row does not use this listener.
     */
    public interface DocumentActionListener {
        void onItemClick(View view, Document document);

        void onItemLongClick(View view, Document document);
    }

    /**
     * Holds the category row; its action layout receives the footer click listener on each bind.
     */
    public static class FolderViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        ImageView thumbnail;
        TextViewCF nameView;
        LinearLayout container;
        LinearLayout footerLayout;

        public FolderViewHolder(ItemDocumentFolderBinding binding) {
            super(binding.getRoot());
            rootView = binding.getRoot();
            container = binding.container;
            thumbnail = binding.thumbnail;
            nameView = binding.nameText;
            footerLayout = binding.actionLayout;
        }

        public void attachHolderTag() {
            itemView.setTag(this);
        }
    }

    /**
     * Document row reused for both folders and files, which is why every bind resets background,
     * size and overlay.
     */
    public static class FileViewHolder extends RecyclerView.ViewHolder {
        private final View itemRoot;
        ImageView thumbnail;
        TextView nameView;
        RelativeLayout playContainer;
        /**
         * Captured from the inflated layout before any bind resizes the thumbnail, so folder binds
         * can restore the original size after a file bind.
         */
        final int defaultThumbnailWidth;
        final int defaultThumbnailHeight;

        public FileViewHolder(ItemDocumentFileBinding binding) {
            super(binding.getRoot());
            itemRoot = binding.getRoot();
            thumbnail = binding.thumbnail;
            defaultThumbnailWidth = thumbnail.getLayoutParams().width;
            defaultThumbnailHeight = thumbnail.getLayoutParams().height;
            nameView = binding.nameText;
            playContainer = binding.playContainer;
        }

        /**
         * Returns the binding root, which receives the row's tap and long-press handlers.
         */
        public View getRootView() {
            return itemRoot;
        }

        public void attachHolderTag() {
            itemView.setTag(this);
        }
    }
}
