/*
 * Declares the screen-side operations a block detail presenter drives. These include exposing its
 * Context and Activity, configuring the toolbar, block header and question adapter, and showing
 * dialogs, toasts, loading and HappyException errors. They also cover opening the add-question
 * screen from a Bundle and closing with a flag that reports whether answers were saved.
 */
package blockdetail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.valtevel.brasarex.beans.BlockQuestion;
import com.valtevel.brasarex.beans.PeriodBlock;
import com.valtevel.brasarex.beans.UserPeriodComplete;
import com.valtevel.brasarex.ui.profile.evaluations.block_detail.BlockQuestionAdapter;
import com.valtevel.brasarex.utils.exceptions.HappyException;

/**
 * The block detail screen: one evaluation block's questions, answered, ordered or edited.
 */
public interface BlockDetailView {
    Context getContext();

    Activity getActivity();

    void setupToolbar(int originType, String periodBlockName);

    void setupBlockView(UserPeriodComplete userPeriodComplete, PeriodBlock periodBlock, int originType);

    void setAdapter(BlockQuestionAdapter adapter);

    void setMenuVisible(boolean visible);

    void showDeleteQuestionDialog(BlockQuestion question);

    void openAddQuestion(Bundle bundle);

    void showToast(String message);

    void showLoading(String message);

    void finishLoading();

    void errorService(HappyException ex);

    void finishWithResult(boolean savedAnswers);
}
