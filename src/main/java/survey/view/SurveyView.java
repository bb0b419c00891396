/*
 * Shows a summary card for one survey: deadline or ended status, an anonymity notice, one bar per
 * statistic, a start/continue button, additional-info documents and an iteration document button.
 * The constructor inflates the layout once and then calls refresh, and setSurvey swaps the survey
 * and refreshes again. Each show step sets its own section's visibility from the current survey,
 * so a refresh updates the card in place. Clicks on the start and document buttons are forwarded
 * to listeners that are passed in or set later.
 */
package survey.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.AdditionalInfo;
import com.valtevel.brasarex.beans.SurveyStatistic;
import com.valtevel.brasarex.customviews.button_happy.ButtonView;
import com.valtevel.brasarex.dto.response.ResponseSurvey;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.SessionStore;

import document.DocumentView;
import document.DocumentListener;

import app.binding.SurveyBinding;

public class SurveyView extends LinearLayout implements DocumentListener {

    private ResponseSurvey survey;
    private boolean continueSurvey;
    private SurveyViews views;
    private View.OnClickListener actionDocument;
    private View.OnClickListener actionStart;
    /**
     * Resolved once, when the class is first initialised, from SessionStore texts at that moment.
     * It is indexed by anonymousType minus 1, so types 1, 2 and 3 map to entries 0, 1 and 2.
     */
    private static final String [] anonymousLabels = new String [] {SessionStore.getText("SURVEY_ANONYMOUS_1"), SessionStore.getText("SURVEY_ANONYMOUS_2"), SessionStore.getText("SURVEY_ANONYMOUS_3")};

    public SurveyView(Context context, ResponseSurvey survey, boolean continueSurvey, View.OnClickListener actionStart, View.OnClickListener actionDocument) {
        super(context);
        this.survey = survey;
        this.actionStart = actionStart;
        this.actionDocument = actionDocument;
        this.continueSurvey = continueSurvey;

        inflateLayout();
        refresh();
    }

    /**
     * A null survey leaves every view as it was. Otherwise each section is recomputed from the
     * survey's finished, voted and content state.
     */
    private void refresh() {
        if (this.survey != null) {

            showPollStatus(this.survey.isFinished());
            showAnonymous();
            showStatistics();
            showStartButton(this.survey.isFinished());
            showAdditionalInfo();
            showDocumentButton();
        }
    }

    /**
     * Clears the container before adding, so repeated refreshes do not duplicate bars. Bars are
     * added in list order, one StatisticView per statistic.
     */
    private void showStatistics() {
        if (survey.getStatistics().size() > 0) {
            views.statisticsContainer.setVisibility(View.VISIBLE);
            views.statisticsContainer.removeAllViews();
            for (SurveyStatistic elem : survey.getStatistics()) {
                views.statisticsContainer.addView(new StatisticView(getContext(), elem));
            }
        } else {
            views.statisticsContainer.setVisibility(View.GONE);
        }
    }

    private void showDocumentButton() {
        // The button shows only when the iteration document URL is non-empty, starts with "http"
        // and the survey is finished. The URL is stored as the button's tag.
        if (!TextUtils.isEmpty(survey.getIterationDocumentUrl()) && (!TextUtils.isEmpty(survey.getIterationDocumentUrl()) && survey.getIterationDocumentUrl().startsWith("http") && this.survey.isFinished())) {
            views.documentButton.setVisibility(View.VISIBLE);
            views.documentButton.setText(survey.getIterationDocumentTitle());
            views.documentButton.setColorButton(CommonUtils.accentColor);
            views.documentButton.setTag(survey.getIterationDocumentUrl());
            Drawable drawable = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.profiledocument_icon_file, null);
            // getDrawable can return null; in that case the button keeps whatever icon it already
            // had.
            if (drawable != null) {
                views.documentButton.setIcon(drawable);
            }
            views.documentButton.setClickListener(this::onDocumentClick);
        } else {
            views.documentButton.setVisibility(View.GONE);
        }
    }

    /**
     * Must run before refresh, because every show step reads the views built here. The start
     * button gets the accent colour once, at inflation.
     */
    private void inflateLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        SurveyBinding b = SurveyBinding.inflate(inflater, this, true);
        views = new SurveyViews(b);
        views.startButton.setColorButton(CommonUtils.accentColor);
    }

    /**
     * When the survey is anonymous with type 0, nothing is changed, so the container keeps its
     * previous visibility and text. Types 1 to 3 start from the matching stored label, which is
     * replaced by the active or finished info text when that is non-empty. Any other non-zero type
     * shows the title alone with an empty body. For example, type 2, not finished, with empty
     * active info shows the second stored label.
     */
    private void showAnonymous() {
        if (this.survey.isAnonymous()) {
            if (this.survey.getAnonymousType() != 0) {
                views.anonymousContainer.setVisibility(View.VISIBLE);

                String anonymousText = "";
                if (this.survey.getAnonymousType() >= 1 && this.survey.getAnonymousType() <= 3) {
                    anonymousText = anonymousLabels[this.survey.getAnonymousType() - 1];
                    if (!this.survey.isFinished()) {
                        if (!TextUtils.isEmpty(this.survey.getInfoAnonymousActive())) {
                            anonymousText = this.survey.getInfoAnonymousActive();
                        }
                    } else {
                        if (!TextUtils.isEmpty(this.survey.getInfoAnonymousFinished())) {
                            anonymousText = this.survey.getInfoAnonymousFinished();
                        }
                    }
                }

                String title = SessionStore.getText("SURVEY_ANONYMOUS");
                // The title is made bold over characters 0 to title.length, and the body text
                // follows on the next line.
                SpannableString wordtoSpan = new SpannableString(title + "\n" + anonymousText);
                wordtoSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                views.anonymousText.setText(wordtoSpan);
            }

        } else {
            views.anonymousContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Status is shown only when an end date exists. A finished survey shows the ended text in the
     * danger colour; an open one shows the deadline text followed by the end date reformatted as
     * day/month/year hour:minute.
     */
    private void showPollStatus(boolean finished) {
        if (!TextUtils.isEmpty(survey.getDateEnd())) {
            views.pollStatusText.setVisibility(View.VISIBLE);
            if (finished) {
                views.pollStatusText.setText(SessionStore.getText("POLL_ENDED"));
                views.pollStatusText.setTextColor(getResources().getColor(R.color.danger_dark_base));
            } else {
                views.pollStatusText.setText(SessionStore.getText("POLL_DEADLINE").concat(" ").concat(DateUtils.reformatDate(survey.getDateEnd(), "dd/MM/yyyy HH:mm")));
                views.pollStatusText.setTextColor(getResources().getColor(R.color.neutral_tertiary));
            }
        } else {
            views.pollStatusText.setVisibility(View.GONE);
        }
    }

    /**
     * Hidden when the survey is finished, or when it is already voted and multiple is not 1. So a
     * voted survey with multiple 1 stays visible with the refill text. continueSurvey takes
     * priority over the voted state, and the text key ends with the survey type, e.g. type 2 gives
     * "START_SURVEY_TYPE_2".
     */
    private void showStartButton(boolean finished) {
        if ((this.survey.isVoted() && survey.getMultiple() != 1) || finished) {
            views.startButton.setVisibility(View.GONE);
        } else {
            views.startButton.setVisibility(View.VISIBLE);

            if (continueSurvey) {
                views.startButton.setText(SessionStore.getText("CONTINUE_SURVEY_TYPE_" + survey.getTypeSurvey()));
            } else {
                if (this.survey.isVoted()) {
                    views.startButton.setText(SessionStore.getText("SURVEY_REFILL_TYPE_" + survey.getTypeSurvey()));
                } else {
                    views.startButton.setText(SessionStore.getText("START_SURVEY_TYPE_" + survey.getTypeSurvey()));
                }
            }
            views.startButton.setClickListener(this::onStartClick);
        }
    }

    private void showAdditionalInfo() {
        // Shown only for an unfinished survey that has a URL or at least one document. The first
        // document's title and URL go to the constructor, and the full list is then set with
        // setMultipleAdditionalInfo.
        if ((!TextUtils.isEmpty(survey.getUrl()) || !survey.getDocuments().isEmpty()) && !survey.isFinished()) {
            views.additionalInfoContainer.setVisibility(View.VISIBLE);
            String docuTile = survey.getDocuments().isEmpty() ? "" : survey.getDocuments().get(0).getDocumentTitle();
            String docuUrl = survey.getDocuments().isEmpty() ? "" : survey.getDocuments().get(0).getDocumentUrl();
            AdditionalInfo additionalInfo = new AdditionalInfo(survey.getUrl(), docuTile, docuUrl);
            additionalInfo.setMultipleAdditionalInfo(survey.getUrl(), survey.getDocuments());
            views.additionalInfoContainer.removeAllViews();
            // The context is cast to Activity, so this view must be created with an Activity
            // context or a ClassCastException is thrown here.
            views.additionalInfoContainer.addView(new DocumentView((Activity) getContext(), additionalInfo, this, true, true));
        } else {
            views.additionalInfoContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the document button rather than the clicked view, so the listener can read the URL
     * stored in its tag.
     */
    private void onDocumentClick(View view) {
        actionDocument.onClick(views.documentButton);
    }

    /**
     * A null start listener makes the click a no-op.
     */
    protected void onStartClick(View view) {
        if (actionStart != null) {
            actionStart.onClick(view);
        }
    }

    /**
     * Callbacks from the embedded DocumentView are received here and ignored.
     */
    @Override
    public void onBack(String message) {

    }

    @Override
    public void onEmpty() {

    }

    /**
     * The buttons call through these fields on each click, so a listener set here takes effect on
     * the next click without a refresh.
     */
    public void setActionDocument(View.OnClickListener actionDocument) {
        this.actionDocument = actionDocument;
    }

    public void setActionStart(View.OnClickListener actionStart) {
        this.actionStart = actionStart;
    }

    /**
     * Replaces the survey and rebuilds every section; passing null leaves the current display
     * unchanged.
     */
    public void setSurvey(ResponseSurvey survey) {
        this.survey = survey;
        refresh();
    }

    /**
     * Holder for the binding's views, built once in inflateLayout and read by every show step.
     */
    public static class SurveyViews {
        TextView pollStatusText;
        TextView anonymousText;
        LinearLayout additionalInfoContainer;
        LinearLayout anonymousContainer;
        ButtonView startButton;
        ButtonView documentButton;
        LinearLayout statisticsContainer;

        public SurveyViews(SurveyBinding binding) {
            this.pollStatusText = binding.pollStatusText;
            this.anonymousText = binding.anonymousText;
            this.additionalInfoContainer = binding.additionalInfoContainer;
            this.anonymousContainer = binding.anonymousContainer;
            this.startButton = binding.startButton;
            this.documentButton = binding.documentButton;
            this.statisticsContainer = binding.statisticsContainer;
        }
    }
}
