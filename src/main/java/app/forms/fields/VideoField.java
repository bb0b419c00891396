/*
 * Lets the user attach a video to a form field through an AddPhotoView that is the binding's root.
 * setField sets the picker up for videos only, with the field's maximum count and a fixed delivery
 * type. setAnswer shows an earlier upload as an online thumbnail and keeps its URL for getUrl.
 * getAnswer reads the picked video from the picker and wraps it with the field id and alias;
 * getAnswers returns null, so callers use the single answer.
 */
package app.forms.fields;

import android.content.Context;
import android.text.TextUtils;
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

public class VideoField implements FieldView {
    private GenericField field;
    /**
     * The last URL given to setAnswer; null until then.
     */
    private String url;

    private String alias = "";

    private final FieldSectionListener callback;
    private final FieldSectionView container;
    private final MediaFieldBinding binding;

    public VideoField(Context context, FieldSectionListener callback, FieldSectionView container) {
        this.callback = callback;
        this.container = container;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = MediaFieldBinding.inflate(inflater, null, false);
        // The tag links the view back to this object.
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
        // Each call makes a new random alias; the alias is the empty string until the first call.
        this.alias = UUID.randomUUID().toString();
    }

    @Override
    public void setField(GenericField field) {
        this.field = field;
        // Visibility is settled before the picker is configured; the delivery type here is fixed
        // at 1 and not taken from the container.
        applyConditional();

        ((AddPhotoView) binding.getRoot()).setAlwaysVisible(true);
        ((AddPhotoView) binding.getRoot()).setMaxImages(field.getMax());
        ((AddPhotoView) binding.getRoot()).refreshView();
        ((AddPhotoView) binding.getRoot()).setActiveImages(false);
        ((AddPhotoView) binding.getRoot()).setActiveVideos(true);
        ((AddPhotoView) binding.getRoot()).setDeliveryType(1);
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
        // The URL is stored for getUrl and is also passed to the picker as an online thumbnail.
        this.url = answer.getUrl();
        ((AddPhotoView) binding.getRoot()).setOnlineThumbnail(answer.getUrl());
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
        return null;
    }

    @Override
    public GenericFieldAnswer getAnswer() {
        // An answer object is returned even when no video has been picked; its filename is then
        // whatever getVideo returns.
        GenericFieldAnswer answer = new GenericFieldAnswer();
        answer.setFieldId(field.getId());
        answer.setFilename(((AddPhotoView) binding.getRoot()).getVideo());
        answer.setAlias(alias);
        return answer;
    }

    @Override
    public boolean isFilled() {
        // Filled only when the picker returns a non-empty video string.
        return !TextUtils.isEmpty(((AddPhotoView) binding.getRoot()).getVideo());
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

    public String getUrl() {
        // Returns the URL from the last setAnswer call, or null if there was none.
        return url;
    }
}
