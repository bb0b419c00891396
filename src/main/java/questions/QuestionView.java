package questions;

import android.view.View;

import com.valtevel.brasarex.beans.BlockQuestion;
import com.valtevel.brasarex.beans.PeriodBlock;
import com.valtevel.brasarex.beans.UserPeriodComplete;

import blockdetail.ChangeTracker;

/**
 * One way of answering an evaluation question (circles, faces, thumbs): bound to its question,
 * it shows and takes the rating.
 */
public interface QuestionView {
    void bind(UserPeriodComplete evaluation, PeriodBlock block, BlockQuestion question, int companyState, ChangeTracker listener);

    View getView();

    void setValueResponse(double value);
}
