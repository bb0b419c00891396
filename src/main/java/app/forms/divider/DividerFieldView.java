/*
 * Shows one sub-form entry as a title over a grey line, and holds the BaseItem that the sub-form
 * returns as its state. A tap or clearAnswer launches the host's sub-form screen through the
 * activity's result launcher. onSubform then either stores the item and reports a change, or asks
 * the listener to remove the entry.
 */
package app.forms.divider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.form.FieldSectionListener;
import app.form.FieldSectionView;
import app.form.FieldView;
import app.base.BaseActivity;
import androidx.activity.result.ActivityResult;
import item.BaseItem;

import com.valtevel.brasarex.beans.GenericField;
import com.valtevel.brasarex.beans.GenericFieldAnswer;
import com.valtevel.brasarex.beans.GenericFormBadge;

import java.util.ArrayList;
import java.util.UUID;

/**
 * One entry of a list of sub-forms (type 997, e.g. the users to invite): the section's add button
 * opens the host's sub-form screen (FieldSectionListener.createIntent), whose "subform" result (a
 * BaseItem) is this entry's answer and shows as its summary over a line. A tap opens the entry again
 * ("data"); a sub-form that comes back empty removes it.
 */
public class DividerFieldView implements FieldView {
    private GenericField field;
    private String alias = "";

    private final FieldSectionListener callback;
    private final FieldSectionView container;
    private final LinearLayout root;
    private final TextView title;
    /**
     * Null until a sub-form returns an item; it drives the title, isFilled, getAnswer and removal
     * on an empty return.
     */
    private BaseItem item;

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
        // At density 0.75 the padding is 6 and 6 / 8 is 0, so the max keeps the line at 1 pixel.
        root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.max(1, padding / 8)));
        root.setTag(this);
        root.setOnClickListener(v -> openSubform());
    }

    /**
     * The context of root must be a BaseActivity, since the launch casts it.
     */
    private void openSubform() {
        Intent intent = callback.createIntent(field);
        if (intent == null) return;
        // An existing entry goes along as "data" so the screen edits it.
        if (item != null) intent.putExtra("data", item);
        ((BaseActivity) root.getContext()).launchForResult(intent, result -> onSubform((ActivityResult) result));
    }

    /**
     * With no item back, a new entry is removed whatever the result code, while an existing one is
     * removed only on RESULT_OK; a cancelled edit keeps it.
     */
    private void onSubform(ActivityResult result) {
        BaseItem returned = result.getData() != null ? (BaseItem) result.getData().getSerializableExtra("subform") : null;
        if (returned != null) {
            item = returned;
            title.setText(item.getSummary());
            title.setVisibility(View.VISIBLE);
            callback.onFieldChanged(field);
        } else if (item == null || result.getResultCode() == Activity.RESULT_OK) {
            // the sub-form was deleted, or nothing was entered in a new one
            callback.onFieldRemoved(container, this);
        }
    }

    @Override
    public void bindViews() {
        // Each call draws a new random alias.
        this.alias = UUID.randomUUID().toString();
    }

    @Override
    public void setField(GenericField field) {
        this.field = field;
        // Unconditional fields always show their section; conditional ones follow the listener's
        // enabled check.
        if (field.getConditional() == 0) {
            container.setSectionVisible(true);
        } else {
            container.setSectionVisible(callback.isFieldEnabled(field));
        }
        // A stored entry's summary wins over the field name; empty text hides the title.
        title.setText(item != null ? item.getSummary() : field.getName());
        title.setVisibility(TextUtils.isEmpty(title.getText()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public GenericField getGenericField() {
        return field;
    }

    @Override
    public FieldSectionView getSection() {
        return container;
    }

    /**
     * Ignored: the answer comes only from the sub-form result.
     */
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
        if (item == null) return null;
        // Needs setField first for the id; the text parts stay empty and the entry rides along as
        // data.
        GenericFieldAnswer answer = new GenericFieldAnswer(field.getId(), "", "", "");
        answer.setData(item);
        return answer;
    }

    @Override
    public boolean isFilled() {
        return item != null;
    }

    @Override
    public void clearAnswer() {
        // With the item gone, an empty return from the reopened sub-form counts as a new entry and
        // removes it.
        item = null;
        openSubform();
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
