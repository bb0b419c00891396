/*
 * Shows a list of documents in a RecyclerView, with an optional header row at the top that
 * displays the current category. Whether the header exists depends only on whether a header click
 * listener was passed in. getItemCount, getItemViewType, onBindViewHolder and toggleFavourite all
 * shift by one position to account for it. onCreateViewHolder inflates either the header layout or
 * a document row according to the view type. onBindViewHolder fills each row from its Document and
 * the login, area and category settings, and sends row actions to the DocumentActions listener or
 * the click listener.
 */
package app.documents;

import app.base.BaseActivity;
import app.binding.DocumentItemBinding;
import app.binding.ItemDocumentFolderBinding;
import app.dialogs.DialogHelper;
import app.dalravo.DocumentActions;
import app.image.ActivityImageRequestBuilder;

import storage.StorageDirectory;
import storage.StorageLocation;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melnenix.library.storagemanager.impl.helper.CheckFileExistenceJavaHelper;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.customviews.TextViewCF;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.DebouncedClickListener;
import com.valtevel.brasarex.utils.ImageUrlUtils;

import java.util.ArrayList;

import org.koin.java.KoinJavaComponent;

public class DocumentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final ResponseLogin loginResponse;
    /**
     * Raw list of the documents alone, never including the header, so its indexes can be one less
     * than adapter positions. Each element is cast to Document where it is used.
     */
    private ArrayList documents;
    /**
     * Created once from the context and reused to load every icon in both row types.
     */
    private ActivityImageRequestBuilder imageLoader;
    private CompanyArea companyArea;
    private Category category;
    private final DocumentActions actionsListener;
    /**
     * A non-null value is the sole signal that a header row sits at adapter position 0.
     */
    private View.OnClickListener headerClickListener;

    private OnDocumentClickListener clickListener;

    public interface OnDocumentClickListener {
        void onDocumentClick(View view, Document document);
    }

    /**
     * Position 0 is the header only while a header listener exists; without one, position 0 is the
     * first document.
     */
    private boolean isHeaderPosition(int position) {
        return position == 0 && headerClickListener != null;
    }

    private void onItemClick(Document document, View view) {
        clickListener.onDocumentClick(view, document);
    }

    private void onLinkClick(Document document, View view) {
        actionsListener.onDocumentMenu(document, view);
    }


    /**
     * Casts the context to BaseActivity, so the adapter must be built with an activity of that
     * type or this click throws. The dialog reports its result through the listener's
     * onDocumentShare.
     */
    private void onEmailClick(Document document, View view)  {
        DialogHelper.showDocumentMailDialog((BaseActivity) context, document, actionsListener::onDocumentShare);
    }

    private void onDeleteClick(Document document, View view) {
        actionsListener.onDocumentEdit(document);
    }

    private void onFavouriteClick(Document document, View view) {
        actionsListener.onDocumentOpen(document);
    }

    public DocumentAdapter(
            Context context,
            ResponseLogin loginResponse,
            ArrayList documents,
            CompanyArea companyArea,
            Category category,
            final DocumentActions actionsListener,
            View.OnClickListener headerClickListener,
            OnDocumentClickListener onDocumentClickListener
    ) {
        this.context = context;
        this.loginResponse = loginResponse;
        this.documents = documents;
        this.imageLoader = new ActivityImageRequestBuilder(context);
        this.companyArea = companyArea;
        this.category = category;
        this.actionsListener = actionsListener;
        this.clickListener = onDocumentClickListener;
        this.headerClickListener = headerClickListener;
    }

    /**
     * Returns an index into the document list, not an adapter position, so with a header the row
     * on screen is one further down. If no document has the id, the result is 0.
     */
    public int getPositionById(String id) {
        for (int i = 0; i < documents.size(); i++) {
            Document document = (Document) documents.get(i);
            if (document.getId().equals(id)) return i;
        }
        return 0;
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it are not seen until
     * something notifies the adapter.
     */
    public ArrayList getDocuments() {
        return documents;
    }

    public void toggleFavourite(int position) {
        Document document = (Document) documents.get(position);
        document.setIsFavourite(!document.isFavourite());
        // The header row, when present, shifts every document one position down
        notifyItemChanged(headerClickListener != null ? position + 1 : position);
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the header. For example, three documents with a header listener give a
        // count of 4, and without one give 3.
        return headerClickListener != null ? documents.size() + 1 : documents.size();
    }

    @Override
    public int getItemViewType(int position) {
        // View type 0 is the header and 1 is a document; onCreateViewHolder relies on the same two
        // values.
        return isHeaderPosition(position) ? 0 : 1;
    }

    /**
     * Holder for the header row, which shows the category image, its name and an optional provider
     * icon.
     */
    public static class ProviderViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        LinearLayout container;
        ImageView icon;
        TextViewCF title;
        LinearLayout providerRow;
        ImageView providerIcon;

        public ProviderViewHolder(final ItemDocumentFolderBinding documentFolderBinding) {
            super(documentFolderBinding.getRoot());
            rootView = this.itemView;
            container = documentFolderBinding.container;
            icon = documentFolderBinding.icon;
            title = documentFolderBinding.title;
            providerRow = documentFolderBinding.providerRow;
            providerIcon = documentFolderBinding.providerIcon;
        }

        /**
         * Stores the holder as the item view's tag, so code that only has the view can get back
         * the holder.
         */
        public void tagItemView() {
            this.itemView.setTag(this);
        }
    }

    /**
     * Holder for one document row. It caches every child view from the binding so binding does not
     * look views up again.
     */
    public static class DocumentViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        ImageView fileIcon;
        TextViewCF nameText;
        TextViewCF sizeText;
        TextViewCF dateText;
        TextViewCF userNameText;
        TextViewCF openText;
        ImageView downloadButton;
        ImageView linkButton;
        ImageView emailButton;
        ImageView deleteButton;
        LinearLayout optionsPanel;
        LinearLayout extraPanel;
        RelativeLayout extraLayout;
        ImageView favouriteButton;

        public DocumentViewHolder(final DocumentItemBinding documentBinding) {
            super(documentBinding.getRoot());
            rootView = this.itemView;
            fileIcon = documentBinding.fileIcon;
            nameText = documentBinding.nameText;
            sizeText = documentBinding.sizeText;
            dateText = documentBinding.dateText;
            userNameText = documentBinding.userNameText;
            openText = documentBinding.openText;
            downloadButton = documentBinding.downloadButton;
            linkButton = documentBinding.linkButton;
            emailButton = documentBinding.emailButton;
            deleteButton = documentBinding.deleteButton;
            optionsPanel = documentBinding.optionsPanel;
            extraPanel = documentBinding.extraPanel;
            extraLayout = documentBinding.extraLayout;
            favouriteButton = documentBinding.favouriteButton;
        }

        public View getRootView() {
            return rootView;
        }
        public void tagItemView() {
            this.itemView.setTag(this);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Tells the two row kinds apart by holder class rather than by view type, so a holder of
        // any other class is left unbound.
        if (holder instanceof ProviderViewHolder) {
            final ProviderViewHolder providerHolder = (ProviderViewHolder) holder;
            providerHolder.tagItemView();

            // Requests the category image at a 66x66 size and tints it white over its own pixels.
            imageLoader.into(providerHolder.icon).load(ImageUrlUtils.buildImageUrl(this.category.getImage(), "66x66"));
            providerHolder.icon.setColorFilter(ContextCompat.getColor(providerHolder.icon.getContext(), R.color.white_100), PorterDuff.Mode.SRC_ATOP);

            // The provider icon is loaded only when the category has one. Otherwise that view
            // keeps whatever image it already held.
            if (!TextUtils.isEmpty(this.category.getProviderIcon())) {
                imageLoader.into(providerHolder.providerIcon).load(ImageUrlUtils.buildImageUrl(this.category.getProviderIcon(), "66x66"));
            }

            // The container's background must be a GradientDrawable, or this cast throws. Its
            // colour filter gives the container the app accent colour.
            GradientDrawable background = (GradientDrawable) providerHolder.container.getBackground();
            background.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
            providerHolder.title.setText(this.category.getName());
            providerHolder.providerRow.setOnClickListener(headerClickListener);

        } else if (holder instanceof DocumentViewHolder) {
            // Converts the adapter position back to a list index. For example, with a header,
            // position 3 reads document 2.
            final int documentPosition = headerClickListener != null ? position - 1 : position;
            DocumentViewHolder documentHolder = (DocumentViewHolder) holder;
            documentHolder.tagItemView();
            final Document document = (Document) this.documents.get(documentPosition);

            // Listeners are set again on every bind because holders are recycled. Each lambda
            // captures the document for this bind only.
            documentHolder.getRootView().setOnClickListener(view -> onItemClick(document, view));
            documentHolder.openText.setTextColor(
                    context.getResources().getColor(R.color.neutral_primary)
            );
            // The leftmost compound drawable must exist, or this line throws. mutate gives this
            // view its own drawable state, so the tint does not spread to other views that share
            // the resource.
            Drawable openTextDrawable = documentHolder.openText.getCompoundDrawables()[0].mutate();
            openTextDrawable.setColorFilter(
                    context.getResources().getColor(R.color.neutral_primary),
                    PorterDuff.Mode.SRC_ATOP
            );
            documentHolder.openText.setCompoundDrawables(
                    documentHolder.openText.getCompoundDrawables()[0],
                    null,
                    null,
                    null
            );
            documentHolder.linkButton.setColorFilter(
                    context.getResources().getColor(R.color.neutral_primary),
                    PorterDuff.Mode.SRC_ATOP
            );
            documentHolder.emailButton.setColorFilter(
                    context.getResources().getColor(R.color.neutral_primary),
                    PorterDuff.Mode.SRC_ATOP
            );

            documentHolder.openText.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    actionsListener.onDocumentDelete(document);
                }
            });

            documentHolder.downloadButton.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    actionsListener.onDocumentDownload(document);
                }
            });

            documentHolder.linkButton.setOnClickListener(view -> onLinkClick(document, view));
            documentHolder.emailButton.setOnClickListener(view -> onEmailClick(document, view));
            documentHolder.deleteButton.setOnClickListener(view -> onDeleteClick(document, view));
            documentHolder.favouriteButton.setOnClickListener(view -> onFavouriteClick(document, view));


            // Every visibility check sets both states. A recycled row would otherwise keep the
            // visibility from the document it showed before.
            if (document.isCanDownload()) {
                documentHolder.downloadButton.setVisibility(View.VISIBLE);
            } else {
                documentHolder.downloadButton.setVisibility(View.GONE);
            }
            // The link button appears only for documents without an external id.
            if (TextUtils.isEmpty(document.getExternalId())) {
                documentHolder.linkButton.setVisibility(View.VISIBLE);
            } else {
                documentHolder.linkButton.setVisibility(View.GONE);
            }

            if (document.isCanEmail()) {
                documentHolder.emailButton.setVisibility(View.VISIBLE);
            } else {
                documentHolder.emailButton.setVisibility(View.GONE);
            }

            // The delete button needs interaction enabled in the login config, the company area
            // and the category, plus a known owner. The null check on the user id also keeps the
            // equals call below from throwing.
            if (
                    this.loginResponse.getConfig().isInteractiveEnabled() &&
                    this.companyArea.isInteractiveEnabled() &&
                    this.category.isInteractiveEnabled() &&
                    document.getUserId() != null
            ) {

                // Shows the button only on documents uploaded by the logged-in user, compared by
                // the login response id.
                if (document.getUserId().equals(this.loginResponse.getId())) {
                    documentHolder.deleteButton.setVisibility(View.VISIBLE);
                } else {
                    documentHolder.deleteButton.setVisibility(View.GONE);
                }

            } else {
                documentHolder.deleteButton.setVisibility(View.GONE);
            }

            ViewGroup.LayoutParams params = documentHolder.optionsPanel.getLayoutParams();

            // Expanded options use a 154 dp panel; collapsed ones use 110 dp. INVISIBLE hides the
            // panel but keeps its space in the layout, unlike GONE.
            if (document.isOptionsVisible()) {
                params.height = ContextUtils.dpToPx(154);
                documentHolder.optionsPanel.setLayoutParams(params);
                documentHolder.optionsPanel.setVisibility(View.VISIBLE);
            } else {
                params.height = ContextUtils.dpToPx(110);
                documentHolder.optionsPanel.setLayoutParams(params);
                documentHolder.optionsPanel.setVisibility(View.INVISIBLE);
            }



            // Only non-folders get the local-copy check. It resolves the helper from the Koin
            // container on each bind and looks for the cached file name in the public external
            // Downloads directory.
            if (!document.isFolder()) {

                CheckFileExistenceJavaHelper checkFileExistenceHelper;
                checkFileExistenceHelper = KoinJavaComponent.get(CheckFileExistenceJavaHelper.class);
                if (checkFileExistenceHelper.execute(StorageLocation.EXTERNAL_PUBLIC, StorageDirectory.DOWNLOADS, document.getNameCache())) {
                    // A local copy is marked by the phone icon with the success colour; otherwise
                    // the cloud icon uses the neutral colour.
                    imageLoader.into(documentHolder.downloadButton)
                            .setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.documentcell_icon_phone, null));
                    documentHolder.downloadButton.setColorFilter(ContextCompat.getColor(context, R.color.success_base), PorterDuff.Mode.SRC_ATOP);
                } else {
                    imageLoader.into(documentHolder.downloadButton)
                            .setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.documentcell_icon_cloud, null));
                    documentHolder.downloadButton.setColorFilter(ContextCompat.getColor(context, R.color.neutral_primary), PorterDuff.Mode.SRC_ATOP);
                }
            }

            imageLoader.into(documentHolder.fileIcon).load(document.getIconUrl());
            documentHolder.nameText.setText(document.getName());
            documentHolder.dateText.setText(DateUtils.timeAgoFromString(document.getDate()));

            // The size is shown only when present, formatted by CommonUtils.formatMicros with an "
            // MB" suffix.
            if (!TextUtils.isEmpty(document.getSize())) {
                documentHolder.sizeText.setVisibility(View.VISIBLE);
                documentHolder.sizeText.setText(CommonUtils.formatMicros(document.getSize()) + " MB");
            } else {
                documentHolder.sizeText.setVisibility(View.GONE);
            }

            // A name must have at least two characters to be shown. For example, "A" hides the
            // label while "Al" shows it.
            if (!TextUtils.isEmpty(document.getUserName()) && document.getUserName().length() > 1) {
                documentHolder.userNameText.setVisibility(View.VISIBLE);
                documentHolder.userNameText.setText(document.getUserName());
            } else {
                documentHolder.userNameText.setVisibility(View.GONE);
            }

            // The favourite tint follows the document's flag, which toggleFavourite flips before
            // asking for a rebind of this row.
            if (document.isFavourite()) {
                documentHolder.favouriteButton.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
            } else {
                documentHolder.favouriteButton.setColorFilter(
                        context.getResources().getColor(R.color.neutral_primary),
                        PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // View type 0 inflates the header layout, and every other value inflates a document row.
        // Passing false for attachToRoot leaves adding the view to the RecyclerView.
        if (viewType == 0) {
            final ItemDocumentFolderBinding documentFolderBinding = ItemDocumentFolderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ProviderViewHolder(documentFolderBinding);
        }
        final DocumentItemBinding documentItemBinding = DocumentItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new DocumentViewHolder(documentItemBinding);
    }

    /**
     * Replaces the list reference instead of copying it, and rebinds every row, including the
     * header.
     */
    public void setData(final ArrayList documents) {
        this.documents = documents;
        notifyDataSetChanged();
    }
}
