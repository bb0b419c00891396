/*
 * Shows a tappable signature row with an icon, a status text chosen from the field's sign status,
 * and a status badge below it. A tap anywhere on the row runs clearAnswer, which either shows the
 * field's link through the listener or reports a delivery change. The field gives no answer,
 * isFilled always returns true and isValid always returns false. The badge is found again through
 * the id stored when it was created.
 */
package app.forms.fields;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintSet;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.GenericField;
import com.valtevel.brasarex.beans.GenericFieldAnswer;
import com.valtevel.brasarex.beans.GenericFormBadge;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;

import app.binding.FieldContainerBinding;
import app.form.FieldSectionListener;
import app.form.FieldSectionView;
import app.form.FieldView;
import app.res.attrs.DrawableLoader;

import java.util.ArrayList;
import java.util.UUID;

public class SignLinkField implements FieldView {

    private final FieldContainerBinding binding;
    private final FieldSectionListener listener;
    private final FieldSectionView container;

    private String alias = "";
    private GenericField field;

    /**
     * The id the badge view reported at creation; setBadge2 and setError2 look the badge up by it.
     */
    private int badgeViewId;

    public SignLinkField(Context context, FieldSectionListener listener, FieldSectionView section) {
        this.listener = listener;
        container = section;
        binding = FieldContainerBinding.inflate((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE), null, false);
        binding.getRoot().setTag(this);
        setupLayout();
    }

    /**
     * The badge is added to the root, constrained below contentLayout and stretched across the
     * root. Cloning first keeps the constraints of the existing children.
     */
    private void addBadgeView() {
        FieldStatusView badgeView = new FieldStatusView(binding.getRoot().getContext());
        badgeViewId = badgeView.getId();
        binding.getRoot().addView(badgeView);

        ConstraintSet set = new ConstraintSet();
        set.clone(binding.getRoot());
        set.connect(badgeView.getId(), ConstraintSet.TOP, binding.contentLayout.getId(), ConstraintSet.BOTTOM);
        set.connect(badgeView.getId(), ConstraintSet.START, binding.getRoot().getId(), ConstraintSet.START);
        set.connect(badgeView.getId(), ConstraintSet.END, binding.getRoot().getId(), ConstraintSet.END);
        set.applyTo(binding.getRoot());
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

    /**
     * Status 0 gives the press-to-sign text, 1 gives the signed-document text, and any other
     * status gives an empty label.
     */
    private String getSignStatusText() {
        if (this.field.getSignStatus() == 0) {
            return SessionStore.getText("SIGNATURE_PRESS_TO_SIGN");
        } else if (this.field.getSignStatus() == 1) {
            return SessionStore.getText("SIGNATURE_SIGNED_DOCUMENT");
        } else {
            return "";
        }
    }

    private void onClickField(View view) {
        clearAnswer();
    }

    /**
     * The icon is tinted with the listener's view color once, when built. The text gets id 1 so
     * that setField can find it. The row has a bordered background, a minimum height of 44 dp and
     * a bottom margin of 4 dp.
     */
    private void setupLayout() {
        ImageView fieldIcon = new ImageView(binding.getRoot().getContext());
        fieldIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        fieldIcon.setImageDrawable(DrawableLoader.getDrawable(binding.getRoot().getResources(), R.drawable.wow_icon_calendar, null));
        fieldIcon.setColorFilter(listener.getViewColor(), PorterDuff.Mode.SRC_ATOP);

        TextView fieldText = new TextView(binding.getRoot().getContext());
        fieldText.setId(1);
        fieldText.setSingleLine(true);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.setMargins(ContextUtils.dpToPx(8), 0, ContextUtils.dpToPx(8), 0);
        fieldText.setLayoutParams(textParams);

        addBadgeView();

        binding.contentLayout.addView(fieldIcon);
        binding.contentLayout.addView(fieldText);

        binding.contentLayout.setGravity(Gravity.CENTER);
        binding.contentLayout.setBackground(DrawableLoader.getDrawable(binding.getRoot().getResources(), R.drawable.background_layout_white_border, null));
        binding.contentLayout.setMinimumHeight(ContextUtils.dpToPx(44));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, ContextUtils.dpToPx(4));
        binding.getRoot().setLayoutParams(params);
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

    @Override
    public GenericFieldAnswer getAnswer() {
        return null;
    }

    @Override
    public boolean isFilled() {
        return true;
    }

    @Override
    public FieldSectionView getSection() {
        return container;
    }

    /**
     * With no link, the listener receives onDeliveryChanged(1); with a link, the link text is
     * passed to showMessage.
     */
    @Override
    public void clearAnswer() {
        String link = this.field.getLink();

        if (TextUtils.isEmpty(link)) {
            listener.onDeliveryChanged(1);
        } else {
            listener.showMessage(this.field.getLink());
        }
    }

    @Override
    public String getAlias() {
        return alias;
    }

    @Override
    public String getError() {
        return "";
    }

    @Override
    public View getView() {
        return binding.getRoot();
    }

    @Override
    public void reset() {
    }

    /**
     * The action icon is hidden whatever value is passed.
     */
    @Override
    public void setRequired(boolean required) {
        binding.actionIcon.setVisibility(View.GONE);
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public void setBadge2(GenericFormBadge badge) {
        FieldStatusView statusView = binding.getRoot().findViewById(badgeViewId);
        statusView.setBadge(badge);
    }

    @Override
    public void setError2(String error) {
        FieldStatusView statusView = binding.getRoot().findViewById(badgeViewId);
        statusView.setError(error);
    }

    @Override
    public void bindViews() {
        alias = UUID.randomUUID().toString();
    }

    /**
     * The status text and its color are set from the field on each call. The click listener sits
     * on the root, so the whole row responds to taps.
     */
    @Override
    public void setField(GenericField field) {
        this.field = field;
        updateConditional();

        TextView textView = binding.contentLayout.findViewById(1);
        textView.setText(getSignStatusText());
        textView.setTextColor(listener.getViewColor());

        binding.getRoot().setOnClickListener(this::onClickField);
    }

    @Override
    public void setAnswer(GenericFieldAnswer answer) {
        // do nothing, answer is never loaded back on this field
    }

}
