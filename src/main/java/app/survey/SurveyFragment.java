/*
 * Hosts the survey screen. It inflates a list view that also manages media playback, creates the
 * SurveyPresenter from the fragment arguments, and implements the SurveyScreen callbacks the
 * presenter drives: dialogs, errors, empty state, menus, external links and launching the detail
 * screen. The player is paused, resumed and released along with the fragment lifecycle. When the
 * detail screen returns, handleResult maps its result code to a result on the host activity, adds
 * end-of-survey extras when the survey was completed, and closes the host.
 */
package app.survey;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.customviews.EditTextCF;
import com.valtevel.brasarex.customviews.empty_view.EmptyView;
import com.valtevel.brasarex.dto.response.ResponseSurvey;
import com.valtevel.brasarex.ui.survey.SurveyActivity;
import com.valtevel.brasarex.ui.survey.detail_survey.DetailSurveyActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.Logger;

import androidx.activity.result.ActivityResult;

import app.base.BaseFragment;
import app.base.BaseActivity;

import app.dialogs.DialogHelper;

import java.util.ArrayList;

import databinding.FragmentSurveyBinding;

import app.popup.PopupScreen;

import app.coroutines2.AutoplayState;

public class SurveyFragment extends BaseFragment implements SurveyScreen {

    /**
     * Typed as SurveyView but created as a SurveyPresenter in onCreateView.
     */
    private SurveyView presenter;
    private FragmentSurveyBinding binding;

    /**
     * The arguments bundle is handed unchanged to SurveyPresenter in onCreateView.
     */
    public static SurveyFragment newInstance(String surveyId, boolean isNotification, String processId, String action) {
        SurveyFragment f = new SurveyFragment();
        Bundle args = new Bundle();
        args.putString("survey_id", surveyId);
        args.putBoolean("notification", isNotification);
        args.putString("process_id", processId);
        args.putString("action", action);
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSurveyBinding.inflate(inflater, container, false);

        LinearLayoutManager linearLayout = new LinearLayoutManager(getActivity());
        binding.surveyList.setLayoutManager(linearLayout);

        // The presenter is created only after binding and its layout manager exist, so any
        // callback it makes, even from its constructor, finds the list ready.
        presenter = new SurveyPresenter(this, getArguments());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The player is released before the view hierarchy is torn down, while binding still
        // points at the list.
        binding.surveyList.releasePlayer();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.surveyList.pausePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.surveyList.resumePlayer();
    }

    @Override
    public void showConfirmDialog(String title, String message, DialogInterface.OnClickListener listener) {
        DialogHelper.showConfirmDialog((BaseActivity) getActivity(), title, message, SessionStore.getText("ACCEPT"), listener);
    }

    @Override
    public void setItems(ArrayList mediaObjects) {
        binding.surveyList.setMediaObjects(mediaObjects);
    }

    @Override
    public void setAdapter(SurveyAdapter adapter) {
        binding.surveyList.setAdapter(adapter);
    }

    /**
     * The isAdded check avoids using a detached fragment. An empty message falls back to the
     * generic empty text. The view is inserted at index 0 of the root, which must be a
     * LinearLayout, so it sits above the list.
     */
    @Override
    public void showEmpty(String subtitle, String message) {
        if(isAdded()) {
            String text;

            if (!TextUtils.isEmpty(message)) {
                text = message;
            } else {
                text = SessionStore.getText("TEXT_POST_EMPTY");
            }

            EmptyView emptyView = new EmptyView(getContext());
            emptyView.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            LinearLayout emptyViewContainer = (LinearLayout) getView();

            if (emptyViewContainer != null) {
                emptyView.showText(text, R.drawable.wow_icon_404);
                emptyViewContainer.addView(emptyView, 0);
            }
        }
    }

    @Override
    public void errorService(HappyException e) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).handleError(e);
        }
    }

    /**
     * The error text is shown through the loading overlay rather than a dialog.
     */
    @Override
    public void showError(String message) {
        setLoadingMessage(message);
        showLoading();
    }

    @Override
    public void finishLoading() {
        hideLoading();
    }

    /**
     * Opens the given url with ACTION_VIEW; if no app can handle it, the error is only logged.
     */
    @Override
    public void setSubtitle(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (ActivityNotFoundException n) {
            Logger.error("SurveyFragment", "intent", n);
        }
    }

    @Override
    public void showMessage(String url) {
        // Abriendo desde un navegador externo
        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        Intent appIntentChooser = Intent.createChooser(appIntent, SessionStore.getText("APP_EXTERNAL"));

        // The chooser is started only when some app can resolve the url, so nothing happens when
        // none can.
        if (getActivity() != null && appIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(appIntentChooser);
        }
    }

    /**
     * Asks for confirmation before the presenter downloads the document. Cancel leaves the dialog
     * to close without downloading.
     */
    @Override
    public void openDocument(Document document) {
        DialogHelper.showConfirmWithCancel(
                (BaseActivity) getActivity(),
                SessionStore.getText("DOWNLOAD") + " " + SessionStore.getText("VIDEO").toLowerCase(),
                SessionStore.getText("WANT_DOWNLOAD"),
                SessionStore.getText("ACCEPT"),
                SessionStore.getText("CANCEL"),
                (dialog, which) -> {
                    presenter.downloadDocument(document);
                    dialog.dismiss();
                });
    }

    @Override
    public void setFilter(AutoplayState autoplayStatus) {
        binding.surveyList.setAutoplayStatus(autoplayStatus);
    }

    @Override
    public void setTitle(String title) {
        if(getActivity() instanceof SurveyActivity) {
            ((SurveyActivity) getActivity()).setToolbarTitle(title);
        }
    }

    /**
     * Unlike setTitle, only a null check is made here, so the host must be a SurveyActivity.
     */
    @Override
    public void setButtonsState(boolean visible, boolean enabled) {
        if(getActivity() != null) {
            ((SurveyActivity) getActivity()).setControlState(visible, enabled);
        }
    }

    @Override
    public void showStartWarning(String message) {
        // Confirming the warning lets the presenter show the survey content.
        DialogHelper.showConfirmWithCancel((BaseActivity) getActivity(), "", message, SessionStore.getText("BEGIN"), SessionStore.getText("CANCEL"), (dialog, which) -> presenter.showSurveyContent());
    }

    @Override
    public void showInfoPopup() {
        DialogHelper.showInfoDialog((BaseActivity) getActivity(),
                SessionStore.getText("ADDITIONAL_INFO"),
                SessionStore.getText("ADDITIONAL_INFORMATION_SURVEY"),
                String.valueOf(R.drawable.wall_icon_alert_url),
                SessionStore.getText("THANK_YOU"),
                CommonUtils.accentColor, null);
    }

    /**
     * Asks for a code so the user can be identified. The entered view goes to onPinConfirmed, and
     * cancelling just dismisses the dialog.
     */
    @Override
    public void showMissingUserError() {
        // Mostrar alerta
        DialogHelper.showCodeInputDialog((BaseActivity) getActivity(),
                SessionStore.getText("PIN_TITLE"),
                SessionStore.getText("PIN_TEXT"),
                SessionStore.getText("PIN_CODE"),
                SessionStore.getText("START_SURVEY"),
                this::onPinConfirmed,
                (dialog, which) -> {
                    dialog.dismiss();
                });
    }

    /**
     * The confirmed view must be an EditTextCF. Its text is sent to the presenter as the user id,
     * and nothing is sent when the text is null.
     */
    private void onPinConfirmed(View view) {
        EditTextCF input = (EditTextCF) view;
        String code;

        if (input.getText() != null) {
            code = input.getText().toString();
            presenter.updateUserId(code);
        }
    }

    /**
     * Always finishes the host activity. The 1555 result code is set only when closeSurvey is
     * true.
     */
    @Override
    public void showFavouriteNotice(boolean closeSurvey) {
        if(getActivity() != null) {
            if(closeSurvey) {
                getActivity().setResult(1555);
            }
            getActivity().finish();
        }
    }

    @Override
    public void showPopupMenu(ArrayList options, View view) {
        PopupScreen popupScreen = new PopupScreen(getActivity(), view);
        popupScreen.showOptionsList(options);
    }

    /**
     * Opens the detail screen with the survey and its context as extras. The outcome is handled in
     * handleResult through the base fragment's launcher.
     */
    @Override
    public void showSurvey(ResponseSurvey responseSurvey, boolean isNewSurvey, String processId, String action) {
        Intent intent = new Intent(getActivity(), DetailSurveyActivity.class);
        intent.putExtra("survey", responseSurvey);
        intent.putExtra("is_new_survey", isNewSurvey);
        intent.putExtra("process_id", processId);
        intent.putExtra("action", action);
        activityLauncher.launch(intent, ar -> handleResult((ActivityResult) ar));
    }

    /**
     * RESULT_OK becomes host result 105, and 158 becomes 159. Both carry the end-of-survey extras
     * and make the presenter show its dialog. Any other code sets 108 without extras. In every
     * case the host activity is then finished.
     */
    private void handleResult(ActivityResult result){

        if(result.getResultCode() == Activity.RESULT_OK){
            Intent i = buildResultIntent(result);
            if (getActivity() != null) {
                getActivity().setResult(105, i);
            }
            presenter.showDialog();
        } else if(result.getResultCode() == 158) {
            Intent i = buildResultIntent(result);
            if (getActivity() != null) {
                getActivity().setResult(159, i);
            }
            presenter.showDialog();
        } else {
            if(getActivity() != null) {
                getActivity().setResult(108);
            }
        }

        getActivity().finish();
    }

    private Intent buildResultIntent(ActivityResult result) {
        // title_end always comes from the presenter's answered-type label.
        Intent i = new Intent();
        i.putExtra("title_end", presenter.getAnsweredTypeLabel());

        // The end message normally comes from the presenter. When getResultCode() is 158 and an intent came
        // back, its "result" extra replaces it, even if that extra is null.
        String msg_end = presenter.getSurveyDescription();
        Intent detailSurveyResult = result.getData();

        if (detailSurveyResult != null && result.getResultCode() == 158) {
            msg_end = detailSurveyResult.getStringExtra("result");
        }

        i.putExtra("msg_end", msg_end);
        return i;
    }
}
