/*
 * Shows a product picker field with an optional quantity box. When the field is editable, a tap
 * clears session storage, stores the bound field and tint colour, and launches the product list; a
 * result with code 146 reads the chosen product back from storage and passes it to setAnswer,
 * which shows its image, name and price and, when min and max differ, a quantity input. getAnswer
 * copies the typed quantity into the stored answer, and isValid checks it against the product's
 * min and max. boundField comes from setField, while selectedField and answer come from setAnswer
 * and are cleared by reset.
 */
package app.forms.fields;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import app.base.BaseActivity;
import app.binding.FieldContainerBinding;
import app.form.FieldSectionListener;
import app.form.FieldSectionView;
import app.form.FieldView;
import app.res.attrs.DrawableLoader;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.GenericField;
import com.valtevel.brasarex.beans.GenericFieldAnswer;
import com.valtevel.brasarex.beans.GenericFormBadge;
import com.valtevel.brasarex.ui.forms.GenericListProductsActivity;
import com.valtevel.brasarex.utils.AppColors;
import com.valtevel.brasarex.utils.DimenUtils;
import com.valtevel.brasarex.utils.ImageLoader;
import com.valtevel.brasarex.utils.ImageUrlUtils;
import com.valtevel.brasarex.utils.Localizer;

import androidx.activity.result.ActivityResult;

import storage.SessionStorage;

import java.util.ArrayList;
import java.util.UUID;

public class ProductField implements FieldView {
    private final FieldSectionListener controller;
    private final FieldSectionView callback;
    /**
     * Protected so subclasses can reach the container and button.
     */
    protected final FieldContainerBinding binding;

    /**
     * boundField is the form field this view stands for; selectedField is the product option the
     * user picked.
     */
    protected GenericField boundField;
    private GenericField selectedField;
    /**
     * Null until a product is chosen, and getAnswer returns it as it is, so callers can receive
     * null.
     */
    private GenericFieldAnswer answer;

    /**
     * Empty until isValid fails, then holds the last message it built.
     */
    protected String error = "";
    /**
     * Empty until bindViews assigns a random UUID, and is stamped onto the answer on every
     * getAnswer.
     */
    public String alias = "";

    public ProductField(Context context, FieldSectionListener controller, FieldSectionView callback) {
        this.controller = controller;
        this.callback = callback;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = FieldContainerBinding.inflate(inflater, null, false);
        binding.getRoot().setTag(this);
        buildLayout();
    }

    private void applyTextMargin(EditText text) {
        // Changes the existing params in place, adding a 35dp end margin so the quantity box keeps
        // clear of the side button.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) text.getLayoutParams();
        params.setMargins(0, 0, DimenUtils.dpToPx(35), 0);
    }

    private void onFieldClick(View view) {
        clearAnswer();
    }

    private void onAddClick(View view) {
        // After removal the section total is recomputed so it no longer includes this product.
        controller.onFieldRemoved(callback, this);
        callback.updateTotal();
    }

    private CardView createImageCard() {
        CardView imageContainer = new CardView(binding.getRoot().getContext());
        // Ids 4 for the card and 3 for the image are how setAnswer finds them; the card is 28dp
        // square with an 8dp start gap, 5dp corners and no elevation.
        imageContainer.setId(4);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DimenUtils.dpToPx(28), DimenUtils.dpToPx(28));
        params.setMargins(DimenUtils.dpToPx(8), 0, 0, 0);
        imageContainer.setLayoutParams(params);
        imageContainer.setElevation(0);
        imageContainer.setRadius(DimenUtils.dpToPx(5));

        ImageView image = new ImageView(binding.getRoot().getContext());
        image.setId(3);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Drawable placeholder = DrawableLoader.getDrawable(binding.getRoot().getResources(), R.drawable.image_placeholder, null);
        image.setImageDrawable(placeholder);
        imageContainer.addView(image);

        return imageContainer;
    }

    private void buildLayout() {
        View imageContainer = createImageCard();
        // Hidden until a chosen product has an image.
        imageContainer.setVisibility(View.GONE);

        TextView label = new TextView(binding.getRoot().getContext());
        label.setId(1);
        // Zero width with weight 1 lets the label take whatever room the image and quantity box
        // leave.
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        labelParams.setMargins(DimenUtils.dpToPx(8), 0, DimenUtils.dpToPx(8), 0);
        label.setLayoutParams(labelParams);

        EditText countInput = new EditText(binding.getRoot().getContext());
        countInput.setId(2);
        countInput.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        // Number input offers only digits, which parseCount relies on.
        countInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        countInput.setMinWidth(DimenUtils.dpToPx(44));
        // Hidden until a product whose quantity can be edited is chosen.
        countInput.setVisibility(View.GONE);
        LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        countInput.setLayoutParams(inputParams);

        // Children run image, label, quantity from start to end.
        binding.container.addView(imageContainer);
        binding.container.addView(label);
        binding.container.addView(countInput);
        binding.container.setGravity(android.view.Gravity.CENTER);

        binding.getRoot().setBackground(DrawableLoader.getDrawable(binding.getRoot().getResources(), R.drawable.background_layout_white_border, null));

        binding.container.setMinimumHeight(DimenUtils.dpToPx(44));

        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        rootParams.setMargins(0, 0, 0, DimenUtils.dpToPx(4));
        binding.getRoot().setLayoutParams(rootParams);
    }

    private void onProductSelected(ActivityResult result) {
        // Only results with code 146 carry a chosen product
        int requestCode = result.getResultCode();
        if (requestCode != 146) {
            return;
        }
        // Reads the key that clearAnswer wrote before launching; a null entry leaves everything
        // unchanged.
        GenericField selected = (GenericField) SessionStorage.get("type_field");
        if (selected != null) {
            ArrayList<GenericField> options = new ArrayList<>();
            options.add(selected);

            // The new answer carries only the chosen field; setAnswer fills in the ids and count.
            GenericFieldAnswer ans = new GenericFieldAnswer();
            ans.setOriginalField(selected);
            setAnswer(ans);

            // The controller learns that the bound field's options are now just the chosen
            // product, and then that the field changed.
            controller.onOptionsChanged(getGenericField(), options);
            controller.onFieldChanged(getGenericField());
        }
    }

    @Override
    public GenericField getGenericField() {
        return boundField;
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
        // The count is only synced when an answer and product exist and the product allows a
        // quantity; empty text gives 0, text 12 gives 12, and a value past the int range gives
        // Integer.MAX_VALUE.
        if (answer != null && selectedField != null && isCountEditable(selectedField)) {
            EditText input = binding.container.findViewById(2);
            if (android.text.TextUtils.isEmpty(input.getText())) {
                answer.setCount(0);
            } else {
                answer.setCount(parseCount(input.getText().toString()));
            }
        }
        if (answer != null) {
            // Stamps the current alias on each call, so a later bindViews is reflected on the same
            // answer object.
            answer.setAlias(alias);
        }
        return answer;
    }

    @Override
    public boolean isFilled() {
        // Counts as filled once a product is chosen, whatever the quantity.
        return selectedField != null;
    }

    @Override
    public FieldSectionView getSection() {
        return callback;
    }

    @Override
    public void clearAnswer() {
        Intent intent = new Intent(binding.getRoot().getContext(), GenericListProductsActivity.class);
        // Storage is cleared before the two puts, so the product list sees only this field and
        // colour; the root's context must be a BaseActivity.
        SessionStorage.clear();
        SessionStorage.put("type_field", boundField);
        SessionStorage.put("color", controller.getViewColor());
        ((BaseActivity) binding.getRoot().getContext()).launchForResult(intent, res -> onProductSelected((ActivityResult) res));
    }

    @Override
    public String getAlias() {
        return alias;
    }

    @Override
    public String getError() {
        return error;
    }

    @Override
    public View getView() {
        return binding.getRoot();
    }

    @Override
    public void reset() {
        // Clears only the stored state; the label, image and quantity box keep their current
        // contents.
        answer = null;
        selectedField = null;
    }

    @Override
    public void setRequired(boolean enabled) {
        if (enabled) {
            binding.button.setVisibility(View.VISIBLE);
        } else {
            binding.button.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isValid() {
        // Without a product it is invalid, and error is left as it was.
        if (selectedField == null) {
            return false;
        }
        if (isCountEditable(selectedField)) {
            EditText input = binding.container.findViewById(2);
            // An empty quantity sets the below-minimum message without a toast, unlike the two
            // range checks below.
            if (android.text.TextUtils.isEmpty(input.getText().toString())) {
                error = Localizer.getText("CANNOT_REQUEST_LESS") + " " + selectedField.getMin() + " " + selectedField.getName();
                return false;
            } else if (parseCount(input.getText().toString()) < selectedField.getMin()) {
                error = Localizer.getText("CANNOT_REQUEST_LESS") + " " + selectedField.getMin() + " " + selectedField.getName();
                Toast.makeText(binding.getRoot().getContext(), error, Toast.LENGTH_SHORT).show();
                return false;
            } else if (parseCount(input.getText().toString()) > selectedField.getMax()) {
                error = Localizer.getText("CANNOT_REQUEST_MORE") + " " + selectedField.getMax() + " " + selectedField.getName();
                Toast.makeText(binding.getRoot().getContext(), error, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        // A product with a fixed quantity is valid as soon as it is chosen.
        return true;
    }

    @Override
    public void setBadge2(GenericFormBadge badge) {
    }

    @Override
    public void setError2(String message) {
    }

    @Override
    public void bindViews() {
        alias = UUID.randomUUID().toString();
    }

    @Override
    public void setField(GenericField field) {
        // Must be set before updateConditional, which reads it.
        this.boundField = field;
        updateConditional();

        TextView label = binding.container.findViewById(1);
        label.setText(Localizer.getText("CHOOSE") + " " + field.getName().toLowerCase());
        label.setTextColor(controller.getViewColor());
        label.setGravity(Gravity.CENTER);

        // A non-editable field gets no click handler, so the picker cannot be opened from it.
        if (field.isEditable()) {
            binding.getRoot().setOnClickListener((view) -> onFieldClick(view));
        }

        EditText input = binding.container.findViewById(2);
        // The quantity box exists from buildLayout; its hint shows the bound field's min, not the
        // product's.
        if (input != null) {
            AppColors.tintEditTextWithAlpha(input, controller.getViewColor());
            input.setHint(String.valueOf(field.getMin()));
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every quantity edit asks the section to recompute its total.
                    callback.updateTotal();
                }
            });
        }

        // The side button starts hidden; setAnswer shows it when the bound field's min is 0.
        binding.button.setVisibility(View.GONE);
        binding.button.setOnClickListener((v) -> onAddClick(v));
    }

    @Override
    public void setAnswer(GenericFieldAnswer answer) {
        // A null product returns early and keeps the previous views and answer.
        selectedField = answer.getOriginalField();
        if (selectedField == null) return;

        CardView imageCard = binding.container.findViewById(4);
        ImageView image = binding.container.findViewById(3);

        // With an image name and a context, the image is loaded at 88x88 through the URL builder;
        // otherwise the card is hidden.
        if (!TextUtils.isEmpty(selectedField.getImage()) && binding.getRoot().getContext() != null) {
            imageCard.setVisibility(View.VISIBLE);
            image.setVisibility(View.VISIBLE);
            ImageLoader.getRequestManager(binding.getRoot().getContext().getApplicationContext()).load(ImageUrlUtils.buildImageUrl(selectedField.getImage(), "88x88")).into(image);
        } else {
            imageCard.setVisibility(View.GONE);
        }

        String name = selectedField.getName();
        if (!TextUtils.isEmpty(selectedField.getPrice())) {
            // A price, when present, goes on a second line under the name, after the localized
            // PRICE label.
            name += "\n" + Localizer.getText("PRICE") + ": " + selectedField.getPrice();
        }

        TextView label = binding.container.findViewById(1);
        label.setText(name);
        // The label switches from the tinted, centred prompt to neutral text aligned to the start.
        label.setTextColor(binding.getRoot().getResources().getColor(R.color.neutral_primary));
        label.setGravity(Gravity.START);

        EditText countInput = binding.container.findViewById(2);
        if (isCountEditable(selectedField)) {
            countInput.setVisibility(View.VISIBLE);
            // The quantity starts at the product's min, so a min of 3 shows 3.
            countInput.setText(String.valueOf(selectedField.getMin()));
            countInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // On losing focus it only warns with a toast and leaves the typed value in
                    // place; empty text counts as 0.
                    if (!hasFocus) {
                        int count = 0;
                        if (!TextUtils.isEmpty(countInput.getText().toString())) {
                            count = parseCount(countInput.getText().toString());
                        }
                        if (count < selectedField.getMin()) {
                            Toast.makeText(binding.getRoot().getContext(), Localizer.getText("CANNOT_REQUEST_LESS") + " " + selectedField.getMin() + " " + selectedField.getName(), Toast.LENGTH_SHORT).show();
                        } else if (count > selectedField.getMax()) {
                            Toast.makeText(binding.getRoot().getContext(), Localizer.getText("CANNOT_REQUEST_MORE") + " " + selectedField.getMax() + " " + selectedField.getName(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            // Makes room for the side button when it is already showing.
            if (binding.button.getVisibility() == View.VISIBLE) {
                applyTextMargin(countInput);
            }
        } else {
            countInput.setVisibility(View.GONE);
        }

        // Field id comes from the bound field and option id from the product; the answer is filled
        // before it is stored.
        answer.setFieldId(boundField.getId());
        answer.setOptionId(selectedField.getId());
        answer.setOriginalField(selectedField);
        if (isCountEditable(selectedField)) {
            // The box was just set to the product's min, so the count equals that min here; min 3
            // stores 3.
            answer.setCount(Integer.parseInt(countInput.getText().toString()));
        } else {
            answer.setCount(0);
        }
        this.answer = answer;

        // The total is recomputed before the controller is told the section is ready.
        callback.updateTotal();
        controller.onSectionReady();

        // A bound field with min 0 shows the side button so the product can be removed, and shifts
        // the quantity box clear of it.
        if (boundField.getMin() == 0) {
            setRequired(true);
            if (isCountEditable(selectedField)) {
                applyTextMargin(countInput);
            }
        }
    }

    /**
     * Protected so subclasses can reuse the same visibility rule: conditional 0 always shows,
     * anything else defers to the controller.
     */
    protected void updateConditional() {
        if (boundField.getConditional() == 0) {
            callback.setSectionVisible(true);
        } else {
            callback.setSectionVisible(controller.isFieldEnabled(boundField));
        }
    }

    // A quantity can only be entered when min and max differ
    protected boolean isCountEditable(GenericField field) {
        // Min 1 and max 1 give a fixed quantity; min 1 and max 5 show the box.
        return field.getMin() != field.getMax();
    }

    // The input holds digits only, so a value too large for an int is treated as the largest int.
    protected int parseCount(String text) {
        try {
            // Empty text also throws here, which is why every caller checks for empty first and
            // uses 0 or an error.
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }
}
