/*
 * Callbacks through which a form section and its field views report events to the hosting screen.
 * They also read shared context through it: the activity, session id, delivery type, screenshot
 * URI, photo listener and view color. In FieldSectionView, the add button calls onAddField with a
 * null answer, and updatePhotoView takes its photo setup values from this listener.
 */
package app.form;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.valtevel.brasarex.beans.GenericField;
import com.valtevel.brasarex.beans.GenericFieldAnswer;

import java.util.ArrayList;

import app.photo.AddPhotoListener;

public interface FieldSectionListener {

    void onSectionReady();

    void onSectionError(String errorMessage);

    void onFieldChanged(GenericField field);

    void onOptionsChanged(GenericField field, ArrayList options);

    void onRefresh();

    void onFieldRemoved(FieldSectionView fieldSectionView, FieldView removedView);

    void onAddField(FieldSectionView fieldSectionView, GenericField field, GenericFieldAnswer answer);

    void onDeliveryChanged(int type);

    void onTriggered(final String alias, final String value);

    void onFieldsUpdated(ArrayList fieldSectionViews, FieldView fieldViewSelected);

    ArrayList getFieldsByKey(String key);

    int getDeliveryType();

    boolean isFieldEnabled(GenericField field);

    Activity getActivity();

    String getSessionId();

    AddPhotoListener getIAddPhoto();

    Uri getUriScreenshot();

    void showMessage(String message);

    Intent createIntent(GenericField field);

    int getViewColor();

}
