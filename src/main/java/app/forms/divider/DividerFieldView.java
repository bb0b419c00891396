package app.forms.divider;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.form.FieldSectionListener;
import app.form.FieldSectionView;
import app.form.FieldView;

import com.valtevel.brasarex.beans.GenericField;
import com.valtevel.brasarex.beans.GenericFieldAnswer;
import com.valtevel.brasarex.beans.GenericFormBadge;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Display-only separator between the parts of a form (type 997): the field's name, when it has
 * one, over a line. It never produces an answer.
 */
public class DividerFieldView implements FieldView {
    private GenericField field;
    private String alias = "";

    private final FieldSectionListener callback;
    private final FieldSectionView container;
    private final LinearLayout root;
    private final TextView title;

    public DividerFieldView(Context context, FieldSectionListener callback, FieldSectionView container) {
        this.callback = callback;
        this.container = container;
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(0, padding, 0, padding);
        title = new TextView(context);
        root.addView(title);
        View line = new View(context);
        line.setBackgroundColor(Color.LTGRAY);
        root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.max(1, padding / 8)));
        root.setTag(this);
    }

    @Override
    public void bindViews() {
        this.alias = UUID.randomUUID().toString();
    }

    @Override
    public void setField(GenericField field) {
        this.field = field;
        if (field.getConditional() == 0) {
            container.setSectionVisible(true);
        } else {
            container.setSectionVisible(callback.isFieldEnabled(field));
        }
        title.setText(field.getName());
        title.setVisibility(TextUtils.isEmpty(field.getName()) ? View.GONE : View.VISIBLE);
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
        return root;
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
