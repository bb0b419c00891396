/*
 * Declares the operations a block detail presenter offers: setup, and restoring state from a
 * Bundle. It gives read access to the user period, period block, origin type, color options and
 * its ChangeTracker. It also covers adding, replacing and removing questions, plus loading, error
 * and saved callbacks. BlockDetailRepository receives an implementation through setListener, and
 * onSaved takes the same mustFinish flag as that repository's saveAnswers and sendOrder.
 */
package blockdetail;

import android.os.Bundle;

import com.valtevel.brasarex.beans.BaseData;
import com.valtevel.brasarex.beans.BlockQuestion;
import com.valtevel.brasarex.beans.PeriodBlock;
import com.valtevel.brasarex.beans.UserPeriodComplete;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

/**
 * The block detail's presenter, as its screen and its saving service see it.
 */
public interface BlockDetailListener {
    void init();

    void restoreState(Bundle extras);

    void updateMenu();

    UserPeriodComplete getUserPeriodComplete();

    PeriodBlock getPeriodBlock();

    int getOriginType();

    ArrayList<BaseData> getColorOptions();

    ChangeTracker getChangeTracker();

    void onAddQuestionRequested();

    void addQuestion(BlockQuestion question);

    void replaceQuestion(BlockQuestion question);

    void removeQuestion(BlockQuestion question);

    void startLoading(String message, boolean activateBar);

    void finishLoading();

    void errorService(HappyException exception);

    void onSaved(UserPeriodComplete userPeriodComplete, boolean mustFinish);
}
