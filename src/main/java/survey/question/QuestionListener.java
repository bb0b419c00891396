/*
 * Callbacks a question view uses to report answers, set the next button's state and reach its
 * Activity.
 */
package survey.question;

import android.app.Activity;

import com.valtevel.brasarex.beans.Question;

public interface QuestionListener {
    void onQuestionAnswered(Question question, int options);
    boolean isAnswered();
    void setNextEnabled(boolean _bEnabled);
    Activity getActivity();
}
