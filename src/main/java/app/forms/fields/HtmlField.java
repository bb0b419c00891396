/*
 * Shows a read-only block of HTML text taken from the field's placeholder, inside a section whose
 * visibility follows the field's conditional flag. It takes no input: the answer methods either do
 * nothing or return fixed values, so it is always valid, never filled, and gives an empty answer
 * list and a null single answer. A caller calls bindViews to give it a random alias and setField
 * to fill the text; setField must come before anything that reads the field.
 */
package app.forms.fields;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import app.binding.HtmlFieldBinding;
import app.form.FieldSectionListener;
import app.form.FieldSectionView;
import app.form.FieldView;
import com.valtevel.brasarex.beans.GenericField;
import com.valtevel.brasarex.beans.GenericFieldAnswer;
import com.valtevel.brasarex.beans.GenericFormBadge;

import java.util.ArrayList;
import java.util.UUID;

public class HtmlField implements FieldView {
    private GenericField field;
    private String alias = "";

    private final FieldSectionListener callback;
    private final FieldSectionView container;
    private final HtmlFieldBinding binding;

    public HtmlField(Context context, FieldSectionListener callback, FieldSectionView container) {
        this.callback = callback;
        this.container = container;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = HtmlFieldBinding.inflate(inflater, null, false);
        // The root view's tag points back to this object, so code holding only the view can get
        // back to the field.
        binding.getRoot().setTag(this);
    }

    /**
     * A conditional of 0 means the section is always shown; any other value lets the listener
     * decide from the field. This sets the visibility of the whole section, not only of this
     * block.
     */
    private void applyConditional() {
        if (field.getConditional() == 0) {
            container.setSectionVisible(true);
        } else {
            container.setSectionVisible(callback.isFieldEnabled(field));
        }
    }

    @Override
    public void bindViews() {
        // Each call makes a new random alias; until the first call the alias is the empty string.
        this.alias = UUID.randomUUID().toString();
    }

    @Override
    public void setField(GenericField field) {
        this.field = field;
        applyConditional();
        String html = field.getPlaceholder();
        if (TextUtils.isEmpty(html)) {
            // An empty or null placeholder hides the whole block, and no text or colors are set.
            binding.getRoot().setVisibility(View.GONE);
        } else {
            binding.getRoot().setVisibility(View.VISIBLE);
            binding.htmlText.setText(Html.fromHtml(html));

            // Custom colors are applied only when both the text and background colors are nonzero;
            // a single nonzero color is ignored and the layout's defaults stay.
            if (field.getColor() != 0 && field.getColorBackground() != 0) {
                binding.htmlText.setTextColor(field.getColor());
                // SRC_ATOP tints the existing background drawable while keeping its shape.
                binding.getRoot().getBackground().setColorFilter(field.getColorBackground(), PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    @Override
    public GenericField getGenericField() {
        return field;
    }

    @Override
    public FieldSectionView getSection() {
        return container;
    }

    @Override
    public void setAnswer(GenericFieldAnswer answer) {

    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public String getError() {
        return "";
    }

    @Override
    public void load() {

    }

    @Override
    public ArrayList getAnswers() {
        return new ArrayList<>();
    }

    @Override
    public GenericFieldAnswer getAnswer() {
        return null;
    }

    @Override
    public boolean isFilled() {
        return false;
    }

    @Override
    public void clearAnswer() {

    }

    @Override
    public void reset() {

    }

    @Override
    public String getAlias() {
        return alias;
    }

    @Override
    public View getView() {
        return binding.getRoot();
    }

    @Override
    public void setRequired(boolean required) {

    }

    @Override
    public void setError2(String error) {

    }

    @Override
    public void setBadge2(GenericFormBadge badge) {

    }
}
