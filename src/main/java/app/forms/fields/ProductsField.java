/*
 * Lets the user pick several products for a form field on a separate list screen, then shows their
 * names and the first product's image, and reports the selection as one answer. The exchange with
 * that screen goes through SessionStorage: clearAnswer empties it, stores the bound field, the
 * first child product and the view color, then launches the screen, and on return
 * onProductSelected reads the list under "selected_products". A non-empty result is drawn by
 * renderSelection, which also rejects a selection whose value repeats one already answered in the
 * section when duplicates are not allowed; any other outcome removes the field from its section.
 * The answer value is the chosen ids, each followed by "|".
 */
package app.forms.fields;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.BaseActivity;
import app.form.FieldSectionListener;
import app.form.FieldSectionView;
import app.res.attrs.DrawableLoader;
import com.bumptech.glide.Glide;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.GenericField;
import com.valtevel.brasarex.beans.GenericFieldAnswer;
import com.valtevel.brasarex.ui.forms.GenericListProductsActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;
import androidx.activity.result.ActivityResult;
import storage.SessionStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProductsField extends ProductField {
    private final FieldSectionListener callback;
    public final FieldSectionView container;

    /**
     * Products returned by the list screen; empty until a selection is made, and replaced, not
     * merged, on each return.
     */
    private ArrayList<GenericField> selectedProducts = new ArrayList<>();

    public ProductsField(Context context, FieldSectionListener callback, FieldSectionView container) {
        super(context, callback, container);
        this.callback = callback;
        this.container = container;
    }

    /**
     * Builds one child per option of the bound field, in option order, each carrying the section's
     * answers for that option.
     */
    private ArrayList<GenericField> buildChildProducts() {
        ArrayList<GenericField> children = new ArrayList<>();
        ArrayList<GenericFieldAnswer> answers = container.getFieldAnswersInSection();
        for (GenericField parent : boundField.getOptions()) {
            children.add(buildChildProduct(parent, answers));
        }
        return children;
    }

    /**
     * The map serves as a set of seen values, and the first value seen twice returns true at once.
     * Example: values "a", "b", "a" give true on the third answer; an empty list gives false.
     */
    private boolean hasDuplicates(ArrayList<GenericFieldAnswer> answers) {
        Map<String, Integer> map = new HashMap<>();
        for (GenericFieldAnswer answer : answers) {
            if (map.containsKey(answer.getValue())) {
                return true;
            }
            map.put(answer.getValue(), 1);
        }
        return false;
    }

    private GenericField buildChildProduct(GenericField parent, ArrayList<GenericFieldAnswer> answers) {
        // The child carries the section's answers given for this option.
        GenericField child = parent.cloneField();
        // Example: for an option with id "p1", only answers whose option id is "p1" are copied; an
        // option with no matching answers gets an empty list.
        ArrayList<GenericFieldAnswer> values = new ArrayList<>();
        for (GenericFieldAnswer answer : answers) {
            if (parent.getId().equals(answer.getOptionId())) {
                values.add(answer);
            }
        }
        child.setValues(values);
        return child;
    }

    private ImageView createThumbnail() {
        ImageView imageView = new ImageView(binding.getRoot().getContext());
        // Id 3 is how renderSelection finds this view again after setupLayout rebuilds the row.
        imageView.setId(3);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageDrawable(DrawableLoader.getDrawable(binding.getRoot().getResources(), R.drawable.image_placeholder, null));
        // A fixed 36 dp square that shows the placeholder image until renderSelection sets
        // another.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(ContextUtils.dpToPx(36), ContextUtils.dpToPx(36)));
        return imageView;
    }

    private String joinProductNames() {
        StringBuilder names = new StringBuilder();
        for (GenericField product : selectedProducts) {
            names.append(product.getName());
            names.append("\n");
        }

        // Drops the trailing newline, so "A\nB\n" becomes "A\nB"; this is reached only through
        // renderSelection, which runs only with at least one product.
        names.delete(names.length() - 1, names.length());

        return names.toString();
    }

    private void setupLayout() {
        // Clearing first makes each render replace the row instead of adding to it.
        binding.content.removeAllViews();
        ImageView imageView = createThumbnail();
        imageView.setVisibility(View.GONE);

        TextView textView = new TextView(binding.getRoot().getContext());
        textView.setId(1);
        // Width 0 with weight 1 lets the text fill the room the thumbnail leaves.
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        textParams.setMargins(ContextUtils.dpToPx(8), 0, 0, 0);
        textView.setLayoutParams(textParams);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        binding.content.addView(imageView);
        binding.content.addView(textView);
        binding.content.setGravity(Gravity.TOP);

        binding.getRoot().setBackground(DrawableLoader.getDrawable(binding.getRoot().getResources(), R.drawable.background_layout_white_border, null));
        binding.getRoot().getBackground().setColorFilter(DrawableLoader.getColor(binding.getRoot().getResources(), R.color.bg_base, null), PorterDuff.Mode.SRC_ATOP);
        binding.getRoot().setMinimumHeight(ContextUtils.dpToPx(44));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, ContextUtils.dpToPx(10));
        binding.getRoot().setLayoutParams(params);
    }

    private void renderSelection() {
        setupLayout();
        TextView textView = (TextView) binding.content.findViewById(1);
        ImageView imageView = (ImageView) binding.content.findViewById(3);

        // Shows one product name per line.
        textView.setText(joinProductNames());

        // Only the first selected product's image is shown; get(0) relies on the non-empty
        // selection checked in onProductSelected.
        String image = selectedProducts.get(0).getImage();
        if (image != null) {
            imageView.setVisibility(View.VISIBLE);
            // The image is either a drawable resource id or a URL
            try {
                // A numeric string is taken as a drawable resource id; anything else falls into
                // the catch and is loaded by Glide.
                int imageId = Integer.parseInt(image);
                imageView.setImageDrawable(DrawableLoader.getDrawable(imageView.getContext().getResources(), imageId, null));
            } catch (NumberFormatException ignored) {
                Glide.with(imageView.getContext())
                        .load(image)
                        .fitCenter()
                        .into(imageView);
            }
            // The tint is applied to either kind of image.
            imageView.setColorFilter(binding.getRoot().getContext().getResources().getColor(R.color.neutral_secondary), PorterDuff.Mode.SRC_ATOP);
        } else {
            imageView.setVisibility(View.GONE);
        }

        // Removes the root's click handler once a selection is shown.
        binding.getRoot().setOnClickListener(null);
        setRequired(true);
        // The listener hears of the change before the duplicate check, so the check reads the
        // section's answers as they stand after it.
        callback.onFieldChanged(getGenericField());

        if (!boundField.isAllowDuplicates()) {
            if (hasDuplicates(container.getFieldAnswersInSection())) {
                // On a duplicate, the field is removed from its section and an error is raised,
                // titled with the ERROR text, with the field name placed into the
                // DUPLICATED_GENERIC_PRODUCT message.
                callback.onFieldRemoved(container, this);
                String title = SessionStore.getText("ERROR");
                String msg = CommonUtils.replacePlaceholderX(SessionStore.getText("DUPLICATED_GENERIC_PRODUCT"), getGenericField().getName());
                callback.onTriggered(title, msg);
            }
        }
    }

    private void onProductSelected(ActivityResult activityResult) {
        int resultCode = activityResult.getResultCode();
        // Only result code 151 counts as a selection; any other code, or a missing or empty list,
        // removes the field.
        if (resultCode == 151) {
            // The stored value is cast to a list of GenericField with no type check.
            selectedProducts = (ArrayList<GenericField>) SessionStorage.get("selected_products");
            if (selectedProducts != null && selectedProducts.size() > 0) {
                renderSelection();
            } else {
                callback.onFieldRemoved(container, this);
            }
        } else {
            callback.onFieldRemoved(container, this);
        }
    }

    @Override
    public ArrayList<GenericFieldAnswer> getAnswers() {
        ArrayList<GenericFieldAnswer> answers = new ArrayList<>();

        StringBuilder selectedIds = new StringBuilder();
        for (GenericField option : selectedProducts) {
            selectedIds.append(option.getId());
            selectedIds.append("|");
        }

        // Example: ids "7" and "9" give the value "7|9|"; with no selection the list stays empty,
        // with no empty answer added.
        if (!selectedIds.toString().isEmpty()) {
            GenericFieldAnswer answer = new GenericFieldAnswer(boundField.getId(), selectedIds.toString(), "", "");
            answers.add(answer);
        }

        return answers;
    }

    @Override
    public GenericFieldAnswer getAnswer() {
        return null;
    }

    @Override
    public boolean isFilled() {
        // Filled once any product is selected; validity does not depend on this.
        return !selectedProducts.isEmpty();
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void clearAnswer() {
        Intent intent = new Intent(binding.getRoot().getContext(), GenericListProductsActivity.class);
        // Storage is emptied before the new entries go in, so values from an earlier launch do not
        // reach the list screen.
        SessionStorage.clear();
        SessionStorage.put("type_field", boundField);
        ArrayList<GenericField> items = buildChildProducts();
        if (!items.isEmpty()) {
            // Only the first child product is passed on; when the field has no options, nothing is
            // stored under this key.
            SessionStorage.put("child_product", items.get(0));
        }
        SessionStorage.put("color", callback.getViewColor());
        ((BaseActivity) binding.getRoot().getContext()).launchForResult(intent, result -> onProductSelected((ActivityResult) result));
    }

    @Override
    public void reset() {
        super.reset();
        // Resetting also removes this field from its section through the listener.
        callback.onFieldRemoved(container, this);
    }
}
