/*
 * Shows an attached document as a row with a file-type icon loaded by extension, the field name,
 * and an action icon that asks the listener to remove the field. setupLayout gives the icon and
 * text views fixed ids, and setField finds them again by those ids. Only the first file of the
 * field becomes the answer. isValid always returns true, and clearAnswer, reset, setAnswer,
 * setBadge2 and setError2 do nothing.
 */
package app.forms.fields;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.DocumentTicket;
import com.valtevel.brasarex.beans.GenericField;
import com.valtevel.brasarex.beans.GenericFieldAnswer;
import com.valtevel.brasarex.beans.GenericFormBadge;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.GlideUtils;

import app.binding.FieldContainerBinding;
import app.form.FieldSectionListener;
import app.form.FieldSectionView;
import app.form.FieldView;
import app.res.attrs.DrawableLoader;

import imaging.ImageOptions;

import java.util.ArrayList;
import java.util.UUID;

public class DocumentField implements FieldView {

    /**
     * The root is tagged with this object, so code holding only the view can reach the field.
     */
    private final FieldContainerBinding binding;
    private final FieldSectionListener listener;
    private final FieldSectionView container;

    /**
     * Empty until bindViews sets a random UUID; added to the answer only when a file exists.
     */
    private String alias = "";
    private GenericField field;

    public DocumentField(Context context, FieldSectionListener listener, FieldSectionView section) {
        this.listener = listener;
        container = section;
        binding = FieldContainerBinding.inflate((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE), null, false);
        binding.getRoot().setTag(this);
        setupLayout();
    }

    /**
     * A conditional value of 0 keeps the section visible; any other value lets the listener
     * decide.
     */
    private void updateConditional() {
        if (this.field.getConditional() == 0) {
            this.container.setSectionVisible(true);
        } else {
            boolean visible = listener.isFieldEnabled(this.field);
            this.container.setSectionVisible(visible);
        }
    }

    private void onClickField(View view) {
        listener.onFieldRemoved(container, this);
    }

    /**
     * Ids 2 and 1 are set by hand so that setField can find the icon and the name text through
     * findViewById.
     */
    private void setupLayout() {
        ImageView fileView = new ImageView(binding.getRoot().getContext());
        fileView.setId(2);
        fileView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        fileView.setImageDrawable(DrawableLoader.getDrawable(binding.getRoot().getResources(), R.drawable.wallcell_icon_document, null));

        TextView fieldText = new TextView(binding.getRoot().getContext());
        fieldText.setId(1);
        fieldText.setSingleLine(true);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.setMargins(ContextUtils.dpToPx(8), 0, ContextUtils.dpToPx(8), 0);
        fieldText.setLayoutParams(textParams);

        binding.contentLayout.addView(fileView);
        binding.contentLayout.addView(fieldText);
        binding.contentLayout.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        binding.getRoot().setPadding(0, ContextUtils.dpToPx(4), 0, ContextUtils.dpToPx(4));
    }

    @Override
    public GenericField getGenericField() {
        return field;
    }

    @Override
    public void load() {
    }

    @Override
    public ArrayList getAnswers() {
        return null;
    }

    /**
     * With no files, an empty answer is returned with no field id, value, filename, URL or alias.
     * Otherwise only the first DocumentTicket is used and any further files are ignored.
     */
    @Override
    public GenericFieldAnswer getAnswer() {
        GenericFieldAnswer answer = new GenericFieldAnswer();

        if (this.field.getFiles() != null && !this.field.getFiles().isEmpty()) {
            DocumentTicket doc = this.field.getFiles().get(0);

            answer.setFieldId(this.field.getId());
            answer.setValue(doc.getName());
            answer.setFilename(doc.getFilename());
            answer.setUrl(doc.getUrl());
            answer.setAlias(alias);
        }

        return answer;
    }

    /**
     * True as soon as setField has stored a field, whether or not it has any files.
     */
    @Override
    public boolean isFilled() {
        return this.field != null;
    }

    @Override
    public FieldSectionView getSection() {
        return container;
    }

    @Override
    public void clearAnswer() {
    }

    @Override
    public String getAlias() {
        return alias;
    }

    @Override
    public String getError() {
        return null;
    }

    @Override
    public View getView() {
        return binding.getRoot();
    }

    @Override
    public void reset() {
    }

    @Override
    public void setRequired(boolean required) {
        if (required) {
            binding.actionIcon.setVisibility(View.VISIBLE);
        } else {
            binding.actionIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void setBadge2(GenericFormBadge badge) {
        // Do nothing
    }

    @Override
    public void setError2(String error) {
        // Do nothing
    }

    @Override
    public void bindViews() {
        alias = UUID.randomUUID().toString();
    }

    @Override
    public void setField(GenericField field) {
        this.field = field;
        updateConditional();

        binding.actionIcon.setOnClickListener(this::onClickField);
        binding.actionIcon.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
        binding.actionIcon.clearColorFilter();

        // The extension is the text after the last dot, lower-cased: an image named "Scan.PDF"
        // gives "pdf". With no dot, lastIndexOf returns -1 and the whole name is used.
        // CommonUtils.replacePlaceholderX puts the extension into the URL template, and the
        // document icon shows until the image loads at 35 dp.
        ImageView imageView = binding.contentLayout.findViewById(2);
        String extension = field.getImage().substring(field.getImage().lastIndexOf(".") + 1).toLowerCase();
        String ticketUrl = "https://admin.platform.example/storage/resources/ext_XXX.png";

        if (binding.getRoot().getContext() != null) {
            // Glide is given the application context, so the request follows the application's
            // lifecycle rather than an activity's.
            GlideUtils.getRequestManager(binding.getRoot().getContext().getApplicationContext())
                    .load(CommonUtils.replacePlaceholderX(ticketUrl, extension))
                    .placeholder(DrawableLoader.getDrawable(binding.getRoot().getContext().getResources(), R.drawable.wallcell_icon_document, null))
                    .apply(new ImageOptions().resize(ContextUtils.dpToPx(35), ContextUtils.dpToPx(35)))
                    .into(imageView);
        }

        // The name text is refreshed on every setField call.
        TextView fieldNameText = binding.contentLayout.findViewById(1);
        fieldNameText.setText(field.getName());
    }

    @Override
    public void setAnswer(GenericFieldAnswer answer) {
        // do nothing, answer is never loaded back on this field
    }

}
