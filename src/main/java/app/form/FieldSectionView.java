/*
 * Lays out one form section as a vertical list of field views built from a single section
 * description, with a title, an add button and an optional price total. bind must run first,
 * because it stores the section field and listener that nearly every other method reads.
 * loadFields then creates the initial views, sets up the photo picker, adds document tickets,
 * applies saved answers and updates the add button, in that order. Each field view comes from a
 * fresh FieldViewFactory per addField, is attached to the inflated container and is tracked in
 * fieldViews. The section field's integer type selects behavior, with types 2, 3, 4, 11, 996, 997
 * and 998 handled specially.
 */
package app.form;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.DataRemoveFiles;
import com.valtevel.brasarex.beans.DocumentTicket;
import com.valtevel.brasarex.beans.GenericField;
import com.valtevel.brasarex.beans.GenericFieldAnswer;
import com.valtevel.brasarex.customviews.story.AddPhotoView;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;

import app.binding.SectionBinding;
import app.forms.fields.ImageField;
import app.forms.fields.VideoField;

import app.params.DynamicParams;

import java.util.ArrayList;
import java.util.Locale;

public class FieldSectionView extends LinearLayout {
    /**
     * Section description set by bind; its type, min, max, values, files and options drive the
     * type checks below.
     */
    private GenericField genericField;
    private FieldSectionListener fieldListener;

    private SectionBinding binding;
    /**
     * Field views in creation order; getFields hands out this same list, so changes made by
     * callers alter the section.
     */
    private ArrayList fieldViews;

    public FieldSectionView(Context context) {
        super(context);
        initLayout();
    }

    private void initLayout() {
        // Inflates the section layout and attaches it to this LinearLayout (the true flag), so the
        // container, title, total and add button exist before bind runs.
        binding = SectionBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE), this, true);

        fieldViews = new ArrayList<>();
    }

    /**
     * Linear search that returns the first option whose id equals optionId, or null when none
     * matches or the list is empty.
     */
    private GenericField findFieldById(ArrayList options, String optionId) {
        for (Object option : options) {
            GenericField genericField = (GenericField) option;
            if (genericField.getId().equals(optionId)) {
                return genericField;
            }
        }
        return null;
    }

    private void onAddClicked(FieldSectionListener listener, GenericField field, View view) {
        // Passes a null answer, which leaves creation of the new field to the listener.
        listener.onAddField(this, field, null);
    }

    /**
     * Runs for every section type except 4, whose tickets loadFields already adds. Each ticket
     * becomes a type 4 attachment added with a null listener.
     */
    private void addFileTickets() {
        if (genericField.getType() != 4 && genericField.getFiles().size() > 0) {
            for (DocumentTicket ticket : genericField.getFiles()) {
                addDocument(ticket.getFilename(), ticket.getName(), ticket.getUrl(), null);
            }
        }
    }

    /**
     * Shows or hides the add button; GONE also frees its space in the layout.
     */
    private void setLoadingVisible(boolean visibility) {
        if (visibility) {
            binding.addButton.setVisibility(View.VISIBLE);
        } else {
            binding.addButton.setVisibility(View.GONE);
        }
    }

    // Types 2 (image) and 3 (video) hold a single AddPhotoView
    private void updatePhotoView(boolean isRequest) {
        if (genericField.getType() == 2 || genericField.getType() == 3) {
            // Expects loadFields to have already created the first view; for types 2 and 3 its
            // do-while loop creates exactly one view and stops.
            FieldView fieldView = (FieldView) fieldViews.get(0);
            ((AddPhotoView) fieldView.getView().findViewById(R.id.addPhotoView)).setup(fieldListener.getActivity(), fieldListener.getSessionId());
            ((AddPhotoView) fieldView.getView().findViewById(R.id.addPhotoView)).setIsRequest(isRequest);
            ((AddPhotoView) fieldView.getView().findViewById(R.id.addPhotoView)).addImage(fieldListener.getUriScreenshot());
            ((AddPhotoView) fieldView.getView().findViewById(R.id.addPhotoView)).setIAddPhoto(fieldListener.getIAddPhoto());
        }
    }

    private SpannableString buildTitleSpan(String title, String description) {
        // Title and description are joined into one string so both can be styled in a single
        // TextView. Example: title "Items" with description "\nPick one" gives bold 0..5 and gray
        // 5..14.
        SpannableString spannableString = new SpannableString(title + description);

        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(boldSpan, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Any non-zero color on the section field switches the title to the shared accent color;
        // the field's color value itself is not used.
        if (genericField.getColor() != 0) {
            ForegroundColorSpan fcsBlue = new ForegroundColorSpan(CommonUtils.accentColor);
            spannableString.setSpan(fcsBlue, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        ForegroundColorSpan fcsGray = new ForegroundColorSpan(getResources().getColor(R.color.neutral_tertiary));
        spannableString.setSpan(fcsGray, title.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    private ArrayList<String> getImagesDefault() {
        ArrayList<String> images = new ArrayList<>();
        if (genericField.getType() == 2) {
            // Relies on the factory mapping type 2 to ImageField; every other type returns an
            // empty list.
            images = ((ImageField) fieldViews.get(0)).getUploadedUrls();
        }
        return images;
    }

    private ArrayList<String> getVideosDefault() {
        ArrayList<String> videos = new ArrayList<>();
        if (genericField.getType() == 3) {
            // Type 3 yields a one-element list holding the video field's single URL.
            videos.add(((VideoField) fieldViews.get(0)).getUrl());
        }
        return videos;
    }


    public void addDocument(String filename, String name, String url, FieldSectionListener fieldListener) {
        // Wraps one file as a synthetic type 4 field that shares the section's id, so the factory
        // builds a document view for it; this view is always added as required.
        GenericField attachment = new GenericField();
        attachment.setId(genericField.getId());
        attachment.setType(4);
        attachment.setImage(filename);
        attachment.setName(name);

        ArrayList<DocumentTicket> arrayAttachment = new ArrayList<>();
        arrayAttachment.add(new DocumentTicket(filename, name, url));
        attachment.setFiles(arrayAttachment);

        addField(attachment, fieldListener, true);
    }

    public FieldView addField(GenericField field, FieldSectionListener fieldListener, boolean isRequired) {
        // Type 11 keeps a single field view per section
        if (field.getType() == 11) {
            if (!fieldViews.isEmpty()) {
                return (FieldView) fieldViews.get(0);
            }
        }

        // Each call builds a new factory with fresh instances of every mapped type. An unknown
        // type yields null, which is returned without being attached.
        FieldView fieldView = new FieldViewFactory(getContext(), fieldListener, this).getFieldView(field);

        if (fieldView != null) {
            // The required flag and the attachment come before load, so the view is already in the
            // container and counted by getNumFieldsInSection when it loads.
            fieldView.setRequired(isRequired);
            binding.fieldsContainer.addView(fieldView.getView());
            fieldViews.add(fieldView);
            fieldView.load();
        }

        return fieldView;
    }

    public void updateTotal() {
        float total = 0f;

        // Only answers linked to an option with a price contribute; setPreviousAnswers creates
        // these links for types 5 and 11.
        for (GenericFieldAnswer answer : getFieldAnswersInSection()) {
            if (answer.getOriginalField() != null && !TextUtils.isEmpty(answer.getOriginalField().getPrice())) {
                // Example: counts 2 and 1 at prices "3.5" and "1" give 8.0. A non-numeric price
                // makes Float.parseFloat throw NumberFormatException.
                total += answer.getCount() * Float.parseFloat(answer.getOriginalField().getPrice());
            }
        }

        // A zero total, including the case where nothing is priced, hides the label instead of
        // showing 0.00.
        if (total == 0) {
            binding.totalText.setVisibility(View.GONE);
        } else {
            binding.totalText.setVisibility(View.VISIBLE);
            StringBuilder textTotal = new StringBuilder();
            // Formats with two decimals in the default locale, so 8.0 shows as "8.00" or "8,00",
            // after the TOTAL text from SessionStore.
            textTotal.append(SessionStore.getText("TOTAL")).append(": ").append(new StringBuilder().append(String.format(Locale.getDefault(), "%.2f", total)).toString());
            binding.totalText.setText(textTotal);
        }
    }

    public void setSectionVisibility(int visibility) {
        setVisibility(visibility);
        // Type 998 also rewrites every field's answer: "0" when the section is made visible and an
        // empty string otherwise, so hiding the section changes its answers.
        if (genericField.getType() == 998) {
            for (final FieldView fieldView : (ArrayList<FieldView>) fieldViews) {
                fieldView.setAnswer(new GenericFieldAnswer(genericField.getId(), visibility == View.VISIBLE ? "0" : "", 0, "", ""));
            }
        }
    }

    public void updateAddButton() {
        // The button stays while the view count differs from max; type 11 always hides it, since
        // that type holds a single view.
        if (getNumFieldsInSection() != genericField.getMax() && genericField.getType() != 11) {
            // A max of zero or less leaves the button as it is.
            if (genericField.getMax() > 0) {
                // An empty container gets one optional field instead of the button, except for
                // types 4, 997 and 996, which are left empty. Example: max 3 with 2 views shows
                // the button, while 3 views hides it.
                if (binding.fieldsContainer.getChildCount() == 0 && genericField.getType() != 4 && genericField.getType() != 997
                        && genericField.getType() != 996) {
                    addField(genericField, fieldListener, false);
                } else {
                    setLoadingVisible(true);
                }
            }
        } else {
            setLoadingVisible(false);
        }
    }

    public ArrayList<String> getDefaultDocuments() {
        ArrayList<String> defaultDocuments = new ArrayList<>();

        if (genericField.getType() == 4) {
            // Collects saved filenames for type 4 sections; every other type returns an empty
            // list.
            for (GenericFieldAnswer defaultAnswer : genericField.getValues()) {
                defaultDocuments.add(defaultAnswer.getFilename());
            }
        }

        return defaultDocuments;
    }

    public int getDeliveryType() {
        return fieldListener.getDeliveryType();
    }

    public ArrayList<GenericFieldAnswer> getFieldAnswersInSection() {
        ArrayList<GenericFieldAnswer> answers = new ArrayList<>();
        // Walks the container's children rather than fieldViews and uses each child's tag as its
        // FieldView, so children without that tag are skipped.
        for (int i = 0; i < binding.fieldsContainer.getChildCount(); i++) {
            final View view = binding.fieldsContainer.getChildAt(i);
            if (view.getTag() instanceof FieldView) {
                FieldView fieldView = (FieldView) view.getTag();
                // Types 11 and 996 hold several answers in one view; every other type adds at most
                // one answer and skips null.
                if (11 == fieldView.getGenericField().getType() || 996 == fieldView.getGenericField().getType()) {
                    answers.addAll(fieldView.getAnswers());
                } else {
                    GenericFieldAnswer answer = fieldView.getAnswer();
                    if (answer != null) {
                        answers.add(answer);
                    }
                }
            }
        }
        return answers;
    }

    public ArrayList<FieldView> getFields() {
        // Returns the live list, not a copy.
        return fieldViews;
    }

    public DataRemoveFiles getFilesForRemove() {
        if (genericField.getType() == 2 || genericField.getType() == 3) {
            // Returns null for every type but 2 and 3; those read their removal data from the
            // single photo view.
            return ((AddPhotoView) ((FieldView) fieldViews.get(0)).getView().findViewById(R.id.addPhotoView)).getFilesForRemove();
        }
        return null;
    }

    public DataRemoveFiles getFilesForRemoveCanceled() {
        if (genericField.getType() == 2 || genericField.getType() == 3) {

            // The photo view is first asked to remove the field's uploaded images (type 2) or its
            // video URL (type 3). The removal data is read only afterwards, so it reflects that
            // call.
            ArrayList<String> defaultImages = getImagesDefault();
            ArrayList<String> defaultVideos = getVideosDefault();

            AddPhotoView tempAddPhotoView = (AddPhotoView) ((FieldView) fieldViews.get(0)).getView().findViewById(R.id.addPhotoView);
            tempAddPhotoView.removeFiles(defaultImages, defaultVideos, null);

            return tempAddPhotoView.getFilesForRemove();
        }
        return null;
    }

    public ArrayList<FieldView> getFilledFields() {
        ArrayList<FieldView> filledFields = new ArrayList<>();

        // Keeps creation order.
        for (FieldView fieldView : (ArrayList<FieldView>) fieldViews) {
            if (fieldView.isFilled()) {
                filledFields.add(fieldView);
            }
        }

        return filledFields;
    }

    public GenericField getGenericField() {
        return genericField;
    }

    public int getNumFieldsInSection() {
        int count = 0;

        // Counts tagged container children rather than fieldViews entries; updateAddButton
        // compares this count with max.
        for (int i = 0; i < binding.fieldsContainer.getChildCount(); i++) {
            if (binding.fieldsContainer.getChildAt(i).getTag() instanceof FieldView) {
                count++;
            }
        }

        return count;
    }

    public void loadFields(FieldSectionListener fieldListener, boolean isRequest, boolean isNeedPhoto) {
        // Type 4 sections build one document view per stored ticket; types 997 and 996 start with
        // no views here.
        if (genericField.getType() == 4) {
            if (genericField.getFiles().size() > 0) {
                for (DocumentTicket ticket : genericField.getFiles()) {
                    addDocument(ticket.getFilename(), ticket.getName(), ticket.getUrl(), fieldListener);
                }
            }
        } else if (genericField.getType() != 997 && genericField.getType() != 996) {
            int i = 0;
            // The do-while always adds at least one view, then repeats up to min for types other
            // than 11, 2 and 3. Example: min 3 gives three views, min 0 still gives one, and types
            // 2, 3 and 11 stop at one.
            do {
                addField(genericField, fieldListener, isRequest);
                i++;
            } while (i < genericField.getMin()
                    && !(genericField.getType() == 11)
                    && (genericField.getType() != 2)
                    && (genericField.getType() != 3));
        }

        // Must follow view creation, since updatePhotoView reads the first view for types 2 and 3.
        updatePhotoView(isNeedPhoto);

        // Ticket documents for types other than 4 are added here with a null listener; type 4
        // tickets were already added above with the real listener.
        addFileTickets();

        // Saved answers are applied after the initial views exist, so they can reuse those views
        // by index.
        setPreviousAnswers(fieldListener);

        // These three types keep a single view, so the add button is not evaluated for them here.
        if (genericField.getType() != 11
                && (genericField.getType() != 2)
                && (genericField.getType() != 3)) {
            updateAddButton();
        }
    }

    public void removeField(FieldView fieldView) {
        // The view is dropped from both the list and the container, which keeps
        // getNumFieldsInSection and fieldViews in step.
        fieldViews.remove(fieldView);
        binding.fieldsContainer.removeView(fieldView.getView());

        if (fieldView.getGenericField().getType() == 11) {
            // A type 11 view is also reset after its removal.
            fieldView.reset();
        }
    }

    public FieldView findFieldByAlias(String alias) {
        FieldView fieldViewFound = null;
        // There is no break, so when several views share the alias the last one wins; the result
        // is null when none match.
        for (FieldView fieldView : (ArrayList<FieldView>) fieldViews) {
            if (fieldView.getAlias().equals(alias)) {
                fieldViewFound = fieldView;
            }
        }
        return fieldViewFound;
    }

    public void bind(GenericField field, FieldSectionListener listener) {
        // Stored first, because getTextTitle and all later methods read these fields.
        this.genericField = field;
        this.fieldListener = listener;

        SpannableString title = getTextTitle();
        if (TextUtils.isEmpty(title)) {
            binding.titleText.setVisibility(View.GONE);
        } else {
            binding.titleText.setText(title);
            binding.titleText.setVisibility(View.VISIBLE);
        }

        StringBuilder addLabel = new StringBuilder();
        // The label is "+ ", then the ADD text from SessionStore, then the lowercased section
        // name; a section named "Items" ends in " items".
        addLabel.append("+ ").append(SessionStore.getText("ADD"))
                .append(" ").append(field.getName().toLowerCase());
        binding.addButton.setText(addLabel);
        binding.addButton.setTextColor(listener.getViewColor());

        // The lambda captures this bind's listener and field, so a later bind installs a new click
        // handler.
        binding.addButton.setOnClickListener(v -> onAddClicked(listener, field, v));
    }

    private SpannableString getTextTitle() {
        // A null or empty name becomes "", so the span starts from an empty title.
        final String titleString = TextUtils.isEmpty(genericField.getName()) ? "" : genericField.getName();
        String descriptionString = "";

        if (!TextUtils.isEmpty(genericField.getDescription())) {
            // A newline separates title and description only when both exist; a description alone
            // is used as is. Example: "Items" and "Pick one" give "Items\nPick one".
            descriptionString = (TextUtils.isEmpty(titleString) ? "" : "\n") + genericField.getDescription();
        }
        return buildTitleSpan(titleString, descriptionString);
    }

    public void setTitle(String title) {
        // Renames the shared section field itself. Visibility depends only on the name, so an
        // empty name hides the title even when a description exists.
        genericField.setName(title);
        if(TextUtils.isEmpty(genericField.getName())) {
            binding.titleText.setVisibility(View.GONE);
        } else {
            binding.titleText.setText(getTextTitle());
            binding.titleText.setVisibility(View.VISIBLE);
        }
    }

    public void refreshFields() {
        // Each view is reset before the section field is reapplied, so it reloads from the field's
        // current state.
        for (int i = fieldViews.size() - 1; i >= 0; i--) {
            FieldView fieldView = (FieldView) fieldViews.get(i);
            fieldView.reset();
            fieldView.setField(genericField);
        }
    }

    public void applyAnswer(FieldView fieldView, GenericFieldAnswer answer) {
        // A null answer clears the view; in both cases the add button is re-evaluated afterwards.
        if (answer != null) {
            fieldView.setAnswer(answer);
        } else {
            fieldView.clearAnswer();
        }
        updateAddButton();
    }

    public void setPreviousAnswers(FieldSectionListener listener) {
        final ArrayList<GenericFieldAnswer> values = genericField.getValues();

        for (int i = 0; values.size() > i; i++) {
            final GenericFieldAnswer answer = values.get(i);

            // Each type 4 answer adds a new document view rather than filling an existing one.
            if (genericField.getType() == 4) {
                addDocument(answer.getFilename(), answer.getValue(), answer.getUrl(), listener);
            } else {
               FieldView fieldView;
                try {
                    // Types 2 and 3 put every answer into their single view; every other type maps
                    // answer i to view i.
                    fieldView = (genericField.getType() == 2 || genericField.getType() == 3) ?
                            (FieldView) fieldViews.get(0) : (FieldView) fieldViews.get(i);
               } catch (IndexOutOfBoundsException e) {
                   // When there are more answers than views, the missing view is created as
                   // required. Example: min 1 with three saved answers reuses view 0 and creates
                   // views 1 and 2.
                   fieldView = addField(genericField, listener, true);
               }

                if (genericField.getType() == 5 || genericField.getType() == 11) {
                    // Links the answer to the option whose id equals its optionId, or to null when
                    // none matches; updateTotal reads the price through this link.
                    answer.setOriginalField(findFieldById(genericField.getOptions(), answer.getOptionId()));
                }
                applyAnswer(fieldView, answer);
            }
        }
    }

    public boolean hasPhotoSelected() {
        // Short-circuit evaluation means fieldViews.get(0) is only read for types 2 and 3.
        return (genericField.getType() == 2 || genericField.getType() == 3) &&
                ((AddPhotoView) ((FieldView) fieldViews.get(0)).getView().findViewById(R.id.addPhotoView)).hasPendingUpload();
    }

    public void setSectionVisible(boolean isVisible) {
        if (isVisible) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    public void applyDynamicParams(DynamicParams params) {
        for (int i = fieldViews.size() - 1; i >= 0; i--) {
            // The params are stored on the section field inside the loop, so with no field views
            // they are never stored.
            genericField.setDynamicParams(params);
            FieldView fieldView = (FieldView) fieldViews.get(i);
            // As in refreshFields, each view is reset and then given the updated field.
            fieldView.reset();
            fieldView.setField(genericField);
        }
    }

}
