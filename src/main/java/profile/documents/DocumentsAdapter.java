/*
 * Binds a list of DocumentProfile items into RecyclerView rows and forwards row and button taps to
 * an OnDocumentActionListener. The icon, tints and buttons shown depend on the item type. Folders
 * (TYPE_CONTAINER) get a folder icon, an optional lock and an action button with a tertiary tint
 * and no listener. Other items get view, download and send handlers, and their action icon shows
 * whether StorageDocumentController finds the built file name already downloaded. The list can be
 * replaced with setData, and single items can be redrawn with refreshItem.
 */
package profile.documents;

import androidx.appcompat.content.res.AppCompatResources;
import android.content.Context;
import android.graphics.PorterDuff;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ItemDocumentBinding;
import app.res.attrs.DrawableLoader;
import app.storage2.StorageDocumentController;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.DocumentProfile;
import com.valtevel.brasarex.customviews.TextViewCF;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.DateUtils;

import java.util.ArrayList;

public class DocumentsAdapter
        extends RecyclerView.Adapter<DocumentsAdapter.DocumentViewHolder> {

    /**
     * A raw list whose items are cast to DocumentProfile on read; it is the caller's list,
     * replaced wholesale by setData.
     */
    private ArrayList documents;
    private final LayoutInflater inflater;
    private final Context context;
    /**
     * Only allows the send button to show; the send button is still shown only for TYPE_FILE
     * items.
     */
    private final boolean showSendButton;
    private final OnDocumentActionListener clickListener;

    interface OnDocumentActionListener {

        void onDocumentClicked(View v, DocumentProfile doc);

        // id: 1 view, 2 download, 3 send
        void onDocumentAction(View v, DocumentProfile doc, int id);

    }

    public DocumentsAdapter(Context context,
                            ArrayList documentProfiles,
                            boolean showSendButton,
                            OnDocumentActionListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.documents = documentProfiles;
        this.showSendButton = showSendButton;
        this.clickListener = listener;
    }

    /**
     * replace removes every ".pdf" in the name, not only a trailing one. For TYPE_FILE items a
     * newline and the date as dd/MM/yyyy follow, so "report.pdf" shows as "report" over its date.
     * Both spans cover the newline and the date, leaving the title itself unstyled.
     */
    private SpannableStringBuilder buildTitle(final DocumentProfile document) {
        String docTitle = document.getFileName().replace(".pdf", "");
        SpannableStringBuilder text = new SpannableStringBuilder(docTitle);
        if (document.getType() == DocumentProfile.TYPE_FILE) {
            text.append("\n")
                    .append(DateUtils.reformatDate(document.getDateTime(),
                            "dd/MM/yyyy"));
            text.setSpan(new ForegroundColorSpan(
                            context.getResources()
                                    .getColor(R.color.neutral_secondary)),
                    docTitle.length(), text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new RelativeSizeSpan(0.8f), docTitle.length(),
                    text.length(), 0);
        }
        return text;
    }

    private void onItemClicked(DocumentProfile doc, View v) {
        clickListener.onDocumentClicked(v, doc);
    }

    /**
     * onViewClicked, onDownloadClicked and onSendClicked differ only in the action code they pass
     * to onDocumentAction.
     */
    private void onViewClicked(DocumentProfile doc, View v) {
        clickListener.onDocumentAction(v, doc, 1);
    }

    private void onDownloadClicked(DocumentProfile doc, View v) {
        clickListener.onDocumentAction(v, doc, 2);
    }

    private void onSendClicked(DocumentProfile doc, View v) {
        clickListener.onDocumentAction(v, doc, 3);
    }

    public void refreshItem(DocumentProfile doc) {
        // indexOf finds the item by equals, so doc must compare equal to an entry in the current
        // list.
        int position = this.documents.indexOf(doc);
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return this.documents.size();
    }

    @Override
    public void onBindViewHolder(DocumentViewHolder hold, int position) {
        final DocumentViewHolder holder = hold;
        final DocumentProfile document = (DocumentProfile) this.documents.get(position);
        // Each listener is replaced on every bind so that it captures this position's document and
        // not the one a recycled row last showed.
        holder.getItemView().setOnClickListener(v -> onItemClicked(document, v));
        // The action button carries the document as its tag for every item type.
        holder.actionButton.setTag(document);

        //Color del boton
        holder.iconView.setColorFilter(
                CommonUtils.accentColor,
                PorterDuff.Mode.SRC_ATOP);

        // Rows are recycled, so the send button is hidden first and only re-shown in the TYPE_FILE
        // branch.
        holder.sendButton.setVisibility(View.GONE);
        if (document.getType() == DocumentProfile.TYPE_CONTAINER) {
            holder.iconView.setImageDrawable(
                    DrawableLoader.f(
                            context.getResources(),
                            R.drawable.profiledocument_icon_folder,
                            null));

            // Colores de carpetas
            holder.iconView.setColorFilter(
                    context.getResources().getColor(R.color.profile_documents_p),
                    PorterDuff.Mode.SRC_ATOP);

            // The lock icon's visibility is set here for folders and forced to GONE for every
            // other item below.
            if (document.isPrivateAccess()) {
                //Si es por contraseña
                holder.privateIcon.setVisibility(View.VISIBLE);
                holder.privateIcon.setColorFilter(
                        context.getResources().getColor(R.color.neutral_primary),
                        PorterDuff.Mode.SRC_ATOP);

            } else {
                //No hay candado de contraseña en el folder
                holder.privateIcon.setVisibility(View.GONE);
            }

            // Clears any download handler a recycled row kept from a non-folder item, so tapping
            // the action button on a folder does nothing.
            holder.actionButton.setOnClickListener(null);
            holder.viewButton.setVisibility(View.GONE);
holder.actionButton.setColorFilter(context.getResources().getColor(R.color.neutral_tertiary), PorterDuff.Mode.SRC_ATOP);
        } else {

            // A new controller is built on every bind, and only to check whether fileName was
            // already downloaded.
            StorageDocumentController controller = new StorageDocumentController(context);
            final String fileName = CommonUtils.buildDocumentFileName(document);
            if (document.isTypeAllDocuments()) {
                holder.iconView.setImageDrawable(
                        DrawableLoader.f(
                                context.getResources(),
                                R.drawable.profiledocument_icon_all,
                                null));
                holder.viewButton.setVisibility(View.GONE);
            } else {
                // Items that are neither "all documents" nor TYPE_FILE keep whatever icon and
                // view-button state the recycled row had, apart from the tints set below.
                if (document.getType() == DocumentProfile.TYPE_FILE) {
                    holder.iconView.setImageDrawable(
                            AppCompatResources.getDrawable(
                                    context,
                                    R.drawable.profiledocument_icon_file));
                    holder.viewButton.setImageDrawable(
                            AppCompatResources.getDrawable(
                                    context, R.drawable.documentos_ver));
                    holder.sendButton.setImageDrawable(
                            AppCompatResources.getDrawable(
                                    context, R.drawable.documentos_envios));
                    holder.viewButton.setTag(document);
                    holder.viewButton.setColorFilter(
                            context.getResources().getColor(R.color.profile_documents_p),
                            PorterDuff.Mode.SRC_ATOP);

                    holder.sendButton.setColorFilter(
                            context.getResources().getColor(R.color.profile_documents_p),
                            PorterDuff.Mode.SRC_ATOP);
                    holder.viewButton.setVisibility(View.VISIBLE);

                    if (showSendButton) {
                        holder.sendButton.setVisibility(View.VISIBLE);
                    }
                }

            }

            //Doc icono  o all
            holder.iconView.setColorFilter(
                    context.getResources().getColor(R.color.profile_documents_p),
                    PorterDuff.Mode.SRC_ATOP);
            // These handlers are attached even when the view or send button is hidden.
            holder.viewButton.setOnClickListener(v -> onViewClicked(document, v));
            holder.actionButton.setOnClickListener(v -> onDownloadClicked(document, v));
            holder.sendButton.setOnClickListener(v -> onSendClicked(document, v));
            holder.privateIcon.setVisibility(View.GONE);

            // A downloaded file shows the phone icon with the profile tint, and a missing one
            // shows the download icon with the tertiary tint.
            if (controller.downloadExists(fileName)) {
                holder.actionButton.setImageDrawable(
                        AppCompatResources.getDrawable(
                                context,
                                R.drawable.documentos_movil));
                holder.actionButton.setColorFilter(
                        context.getResources().getColor(R.color.profile_documents_p),
                        PorterDuff.Mode.SRC_ATOP);
            } else {
                holder.actionButton.setImageDrawable(
                        AppCompatResources.getDrawable(
                                context,
                                R.drawable.documentos_descarga));
                holder.actionButton.setColorFilter(
                        context.getResources().getColor(R.color.neutral_tertiary),
                        PorterDuff.Mode.SRC_ATOP);
            }
        }

        // The title is set last, for every item type.
        holder.nameView.setText(buildTitle(document));
    }

    @Override
    public DocumentsAdapter.DocumentViewHolder onCreateViewHolder(ViewGroup parent,
                                                                  int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        ItemDocumentBinding b = ItemDocumentBinding.inflate(inflater, parent, false);
        return new DocumentViewHolder(b);
    }

    public void setData(ArrayList documents) {
        this.documents = documents;
        // notifyDataSetChanged redraws every row, since the whole list may differ.
        notifyDataSetChanged();
    }

    public static class DocumentViewHolder
            extends RecyclerView.ViewHolder {

        /**
         * itemRoot holds the same view as itemView; getItemView returns the base class field.
         */
        private final View itemRoot;
        ImageView iconView;
        TextViewCF nameView;
        ImageView privateIcon;
        ImageView actionButton;
        ImageView viewButton;
        ImageView sendButton;

        public DocumentViewHolder(ItemDocumentBinding binding) {
            super(binding.getRoot());
            itemRoot = binding.getRoot();
            iconView = binding.iconImage;
            nameView = binding.nameText;
            privateIcon = binding.lockImage;
            actionButton = binding.actionImage;
            viewButton = binding.viewImage;
            sendButton = binding.sendImage;
        }

        public View getItemView() {
            return itemView;
        }
    }
}
