/*
 * Contract for each question type: supply its View, bind a Question, restore and export answers,
 * and choose the next question id.
 */
package survey.question;

import android.view.View;

import com.valtevel.brasarex.beans.Question;
import com.valtevel.brasarex.beans.SurveyGroup;

import java.util.ArrayList;

public interface QuestionView {
    View getView();
    void bind(Question question, SurveyGroup group, boolean surveyEditable);
    String getNextQuestionId();
    String getLabel();
    void setAnswers(ArrayList answers);
    ArrayList getAnswers();
}
