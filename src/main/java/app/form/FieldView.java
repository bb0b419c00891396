/*
 * Contract each field widget meets for FieldSectionView. The factory calls bindViews and then
 * setField; the section sets the required flag, attaches getView and calls load. The section then
 * reads getAnswer, or getAnswers for types 11 and 996.
 */
package app.form;

import android.view.View;

import com.valtevel.brasarex.beans.GenericField;
import com.valtevel.brasarex.beans.GenericFieldAnswer;
import com.valtevel.brasarex.beans.GenericFormBadge;

import java.util.ArrayList;

/**
 * Interface to handle Field methods.
 */
public interface FieldView {
    FieldSectionView getSection();

    GenericField getGenericField();

    View getView();

    void setField(GenericField field);

    void bindViews();

    void load();

    void reset();

    GenericFieldAnswer getAnswer();

    ArrayList getAnswers();
    String getAlias();

    boolean isFilled();

    boolean isValid();

    void setRequired(boolean isRequired);

    String getError();

    void setError2(String error);

    void setBadge2(GenericFormBadge item);

    void setAnswer(GenericFieldAnswer answer);

    void clearAnswer();
}
