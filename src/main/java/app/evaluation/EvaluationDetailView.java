/*
 * Declares what an evaluation detail screen offers: receiving the EvaluationAdapter and saved
 * state, switching tabs, toggling submit, loading and editing, and presenting errors, attachments,
 * alerts and messages.
 */
package app.evaluation;

import android.net.Uri;
import android.os.Bundle;

import app.base.BaseView;

import com.valtevel.brasarex.utils.exceptions.HappyException;

public interface EvaluationDetailView extends BaseView {
    void setAdapter(EvaluationAdapter adapter);
    void restoreState(Bundle savedInstanceState);
    void showTabPosition(int position);
    void setSubmitEnabled(boolean enabled);
    void setLoading(boolean loading);
    void setEditable(boolean editable);
    void errorService(HappyException exception);

    void showAttachment(String title, Uri uri);

    void showAlert(String title, String body);

    void showMessage(String message);
}
