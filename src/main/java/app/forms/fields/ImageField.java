/*
 * Lets the user attach images to a form field through an AddPhotoView that is the binding's root,
 * and turns the picked images into answers. setField sets the picker up for images only, with the
 * field's maximum count and the container's delivery type. setAnswer restores an earlier upload by
 * URL and also keeps that URL in uploadedUrls. getAnswers emits one answer per image currently in
 * the picker. Validation always passes, and setField must run before getAnswers, which reads the
 * field's id.
 */
package app.forms.fields;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import app.binding.MediaFieldBinding;
import com.valtevel.brasarex.customviews.story.AddPhotoView;
import app.form.FieldSectionListener;
import app.form.FieldSectionView;
import app.form.FieldView;
import com.valtevel.brasarex.beans.GenericField;
import com.valtevel.brasarex.beans.GenericFieldAnswer;
import com.valtevel.brasarex.beans.GenericFormBadge;

import java.util.ArrayList;
import java.util.UUID;

public class ImageField implements FieldView {
    private GenericField field;
    private String alias = "";
    /**
     * Collects every URL passed to setAnswer, in call order; nothing in this class removes
     * entries.
     */
    ArrayList<String> uploadedUrls = new ArrayList<>();

    private final FieldSectionListener callback;
    private final FieldSectionView container;
    private final MediaFieldBinding binding;

    public ImageField(Context context, FieldSectionListener callback, FieldSectionView container) {
        this.callback = callback;
        this.container = container;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = MediaFieldBinding.inflate(inflater, null, false);
        // The tag links the view back to this field object.
        binding.getRoot().setTag(this);
    }

    private void applyConditional() {
        // Conditional 0 always shows the section; any other value lets the listener decide, and
        // the result covers the whole section.
        if (field.getConditional() == 0) {
            container.setSectionVisible(true);
        } else {
            container.setSectionVisible(callback.isFieldEnabled(field));
        }
    }

    @Override
    public void bindViews() {
        // Each call makes a new random alias, empty until the first call; every answer from
        // getAnswers carries it.
        this.alias = UUID.randomUUID().toString();
    }

    @Override
    public void setField(GenericField field) {
        this.field = field;
        // Visibility is settled before the picker is configured; the picker then accepts at most
        // field.getMax() items, images only.
        applyConditional();

        ((AddPhotoView) binding.getRoot()).setAlwaysVisible(true);
        ((AddPhotoView) binding.getRoot()).setMaxImages(field.getMax());
        ((AddPhotoView) binding.getRoot()).refreshView();
        ((AddPhotoView) binding.getRoot()).setActiveImages(true);
        ((AddPhotoView) binding.getRoot()).setActiveVideos(false);
        ((AddPhotoView) binding.getRoot()).setDeliveryType(container.getDeliveryType());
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
        // The URL is kept in uploadedUrls and handed to the picker as a one-item list, so
        // restoring several uploads takes one call per answer.
        uploadedUrls.add(answer.getUrl());
        ArrayList<String> images = new ArrayList<>();
        images.add(answer.getUrl());
        ((AddPhotoView) binding.getRoot()).restoreImages(images);
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public String getError() {
        return null;
    }

    @Override
    public void load() {

    }

    @Override
    public ArrayList getAnswers() {
        ArrayList<GenericFieldAnswer> answers = new ArrayList<>();

        // Example: two images in the picker give two answers with the same field id and alias,
        // each with one image as its filename; an empty picker gives an empty list.
        for (String image : ((AddPhotoView) binding.getRoot()).getImages()) {
            GenericFieldAnswer answer = new GenericFieldAnswer();
            answer.setFieldId(field.getId());
            answer.setFilename(image);
            answer.setAlias(alias);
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
        // Filled once the picker holds at least one image.
        return ((AddPhotoView) binding.getRoot()).getImages().size() > 0;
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

    public ArrayList getUploadedUrls() {
        // Returns the live list, so changes made by the caller show up in this field.
        return uploadedUrls;
    }
}
