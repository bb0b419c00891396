/*
 * Fills one signature row. The row holds a two-line title (the signature text and how long ago it
 * was created), an in-process message, a sign button and a list of document views. Each part is
 * chosen from the signature's status string and whether it has documents. Because holders are
 * reused, every bind sets each part's visibility in both branches and rebuilds the document list
 * from scratch. Click handling is left to the caller's listeners, and each document view carries
 * its DocumentTicket as a tag.
 */
package app.signature;

import androidx.core.content.ContextCompat;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ItemSignatureBinding;
import app.documents.DocumentTicketView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.DocumentTicket;
import com.valtevel.brasarex.beans.Signature;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.Localizer;

public class SignatureViewHolder extends RecyclerView.ViewHolder {

    private final ItemSignatureBinding binding;

    public SignatureViewHolder(ItemSignatureBinding itemSignatureBinding) {
        super(itemSignatureBinding.getRoot());
        this.binding = itemSignatureBinding;
    }

    public View getItemView() {
        return itemView;
    }

    public void bind(Signature signature,
                     View.OnClickListener onDocumentClickListener,
                     View.OnClickListener onSignCLickListener) {

        binding.titleText.setText(buildTitle(signature.getText(), DateUtils.timeAgoFromString(signature.getCreatedAt())));

        bindInProcessMessage(signature);

        bindSignButton(signature, onSignCLickListener);

        bindDocuments(signature, onDocumentClickListener);
    }

    private void bindDocuments(Signature signature, View.OnClickListener onDocumentClickListener) {

        // Old document views are removed first. Without this, a reused row would keep the previous
        // signature's documents.
        binding.documentsContainer.removeAllViews();

        // Documents are hidden when there are none, or when the status is "0", the same status
        // that shows the sign button.
        if (signature.getDocuments().isEmpty() || signature.getStatus().equals(String.valueOf(0))) {
            binding.documentsContainer.setVisibility(View.GONE);
        } else {
            binding.documentsContainer.setVisibility(View.VISIBLE);
            for (DocumentTicket doc : signature.getDocuments()) {
                DocumentTicketView doc_ticket = new DocumentTicketView(itemView.getContext(), doc, null);
                // The tag lets the shared listener find which document was tapped.
                doc_ticket.setTag(doc);
                doc_ticket.setOnClickListener(onDocumentClickListener);
                binding.documentsContainer.addView(doc_ticket);
            }
        }
    }

    private void bindSignButton(Signature signature, View.OnClickListener onSignClickListener) {
        // Only status "0" shows the button, labelled with the SIGN_NOW text and colored with the
        // profile signature color. Any other status, including "1", hides it.
        if (signature.getStatus().equals(String.valueOf(0))) {
            binding.signButton.setVisibility(View.VISIBLE);
            binding.signButton.setColorButton(binding.getRoot().getContext().getResources().getColor(R.color.profile_signature_p));
            binding.signButton.setText(Localizer.getText("SIGN_NOW"));
            binding.signButton.setClickListener(onSignClickListener);
        } else {
            binding.signButton.setVisibility(View.GONE);
        }
    }

    private void bindInProcessMessage(Signature signature) {

        // The message appears only for status "1" with no documents. Status "1" with documents
        // shows the document list instead.
        if (signature.getStatus().equals(String.valueOf(1)) && signature.getDocuments().isEmpty()){
            binding.inProcessText.setVisibility(View.VISIBLE);
            binding.inProcessText.setText(Localizer.getText("SIGNED_DOCUMENTS_IN_PROCESS"));
        } else {
            binding.inProcessText.setVisibility(View.GONE);
        }
    }

    /**
     * Example: an 8-character title joined to a subtitle gives characters 0 to 8 in bold black.
     * From 8 to the end, including the newline, the text is 0.8 size in the secondary color.
     */
    private SpannableString buildTitle(String title, String subTitle) {
        SpannableString titleSpannable = new SpannableString(title + "\n" + subTitle);
        titleSpannable.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                title.length(),
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        titleSpannable.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(binding.getRoot().getContext(), R.color.black_100)),
                0,
                title.length(),
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        titleSpannable.setSpan(
                new RelativeSizeSpan(0.8f),
                title.length(),
                titleSpannable.length(),
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        titleSpannable.setSpan(
                new ForegroundColorSpan(itemView.getContext().getResources().getColor(R.color.neutral_secondary)),
                title.length(),
                titleSpannable.length(),
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        return titleSpannable;
    }
}
