/*
 * Drives one survey screen. It takes a ResponseSurvey from the launching Intent, walks its groups,
 * levels and questions with three indices, and hands each question to a QuestionView built by
 * QuestionViewFactory. questionHistory is the shared stack of visited questions, and its last
 * entry is the current question; saveCurrentAnswers, replaceAnswers and moveToPrevious all read or
 * change that entry. Forward moves go through moveToNext or saveSurvey into proceed, which
 * submits, closes the activity, or picks the next question in sequence or by the id the view
 * returns for a decision. Drafts and elapsed time are stored through the repository on discard and
 * cleared after sending.
 */
package com.valtevel.brasarex.ui.survey.detail_survey;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.valtevel.brasarex.beans.Answer;
import com.valtevel.brasarex.beans.MultimediaFile;
import com.valtevel.brasarex.beans.Question;
import com.valtevel.brasarex.beans.SurveyGroup;
import com.valtevel.brasarex.beans.SurveyLevel;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseSendSurvey;
import com.valtevel.brasarex.dto.response.ResponseSurvey;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.SessionStore;

import java.util.ArrayList;
import java.util.Calendar;

import survey.question.QuestionListener;
import survey.question.QuestionView;
import survey.question.QuestionViewFactory;

class SurveyDetailPresenter implements SurveyPresenter, QuestionListener {

    private final SurveyView view;
    private final SurveyRepository repository;
    /**
     * Stack of visited questions in display order; the last entry is the current question, and the
     * answers shown in the view are written back into it before leaving it.
     */
    private final ArrayList questionHistory;
    private final String userId;
    private ResponseSurvey survey;
    private boolean isNewSurvey;
    /**
     * Flat list of answers from the visited questions, matched to a question by Answer.getId();
     * loadSavedAnswers rebuilds it and replaceAnswers patches it.
     */
    private ArrayList answers;
    private String processId;
    private String action;

    /**
     * Position of the current question; findQuestion and nextQuestion move these, while
     * notifyProgress, getButtonText and proceed read them.
     */
    private int groupIndex = 0;
    private int levelIndex = 0;
    private int questionIndex = 0;
    private int totalLevels = 0;

    /**
     * Order matters here: readIntent must set survey before the title and countLevels use it, and
     * the null-question check runs before resumeSurvey so a broken survey shows the empty state
     * instead of a question. With a logged-in user the title is wrapped in a font tag using the
     * company colour.
     */
    public SurveyDetailPresenter(SurveyView view, Intent intent) {
        this.view = view;
        repository = new SurveyRepositoryImpl(view.getContext());
        repository.setPresenter(this);
        readIntent(intent);
        ResponseLogin user = repository.getUserData();
        // The value comes from getLastSurveyId and is only passed on in submitSurvey.
        userId = repository.getLastSurveyId();
        questionHistory = new ArrayList<>();

        if (user != null){
            view.setActionBarTitle(Html.fromHtml("<font color='" + user.getCompany().getColor() + "'>"
                    + survey.getTitle() + "</font>"));
        }else{
            view.setActionBarTitle(Html.fromHtml(survey.getTitle()));
        }

        countLevels();

        if (hasNullQuestion()) {
                view.showEmptyState();
                return;
        }

        // Any exception while resuming, such as an index past the end of a list, falls back to the
        // empty state.
        try {
            resumeSurvey();
        } catch (Exception e) {
            this.view.showEmptyState();
        }
    }

    /**
     * Chooses what follows an answered question. When the question has decisions, the view
     * supplies a target id: "-1" ends the survey (submit when new, otherwise close the activity),
     * "-2" continues in sequence, and any other value goes to findQuestion, which only searches
     * from the current group onward. A null result from either lookup makes presentQuestion show
     * the load-error alert.
     */
    private void handleDecisions(Question question) {
        boolean hasDecisions = question.getDecisions() != null
                && !question.getDecisions().isEmpty();

        if (hasDecisions) {
            String next = view.getSurveyId();
            if ("-1".equals(next)) {
                if (isNewSurvey) {
                    submitSurvey();
                    return;
                }
                view.getActivity().finish();
                return;
            }
            question = "-2".equals(next) ? nextQuestion() : findQuestion(next);
        } else {
            question = nextQuestion();
        }

        presentQuestion(question, true);
    }

    /**
     * The progress maximum is the level count summed over all groups; groups of 2 and 3 levels
     * give 5.
     */
    private void countLevels() {
        ArrayList<SurveyGroup> groups = survey.getGroups();
        for (SurveyGroup group : groups) {
            totalLevels += group.getLevels().size();
        }
        view.setProgressMax(totalLevels);
    }

    /**
     * True once any index has moved off the first question; it decides whether going back is
     * offered.
     */
    private boolean hasProgress() {
        return groupIndex != 0 || levelIndex != 0 || questionIndex != 0;
    }

    /**
     * Blocks going forward only for a new survey whose current question has no items; an existing
     * survey can always advance.
     */
    private boolean canAdvance(ArrayList items) {
        boolean isEmptyList = (items == null || items.size() == 0);
        return !(isNewSurvey && isEmptyList);
    }

    /**
     * Flags the required-but-empty state only for a new survey of type 0 whose question reports
     * required value 0 and has no items.
     */
    private boolean isRequiredMissing(int isRequired, ArrayList items) {
        boolean isEmptyList = (items == null || items.size() == 0);
        return isNewSurvey && isRequired == 0 && isEmptyList
                && (survey.getTypeSurvey() == 0);
    }

    /**
     * Scans every question from the current group to the end and stops at the first null; at
     * construction the indices are 0, so the whole survey is checked.
     */
    private boolean hasNullQuestion() {
        boolean hasNullQuestion = false;

        for (int i = groupIndex; i < survey.getGroups().size() && !hasNullQuestion; i++) {
            for (int j = 0; j < survey.getLevels2(i).size() && !hasNullQuestion; j++) {
                for (int k = 0; k < survey.getQuestions2(i, j).size() && !hasNullQuestion; k++) {
                    Question question = (Question) survey.getQuestions2(i, j).get(k);
                    if (question == null) {
                        hasNullQuestion = true;
                    }
                }
            }
        }

        return hasNullQuestion;
    }

    /**
     * The navigation state uses the saved answers for this question when there are any, and
     * otherwise the question's own answers.
     */
    private void updateButtons(Question question) {

        String forward = getButtonText(question);

        ArrayList surveyItems = new ArrayList<>();

        if (hasSavedAnswers() && getAnswersFor(question.getId()).size() > 0) {
            surveyItems.addAll(getAnswersFor(question.getId()));
        } else if (question.getAnswers() != null) {
            surveyItems.addAll(question.getAnswers());
        }

        boolean canGoForward = canAdvance(surveyItems);
        boolean canGoBack = hasProgress();
        boolean isRequiredAndEmpty = isRequiredMissing(question.getRequired(), surveyItems);

        view.setNavigation(forward, canGoForward, canGoBack, isRequiredAndEmpty);
    }

    /**
     * The factory chooses a view by question type; a null view clears the content area. When
     * selectAnswers is false, as in moveToPrevious, saved answers are skipped and the answers
     * stored on the question itself are shown.
     */
    private void showQuestion(Question question, boolean selectAnswers) {
        QuestionViewFactory factory = new QuestionViewFactory(view.getActivity(), this);
        QuestionView questionView = factory.getQuestionView(question.getType());

        if (questionView != null) {
            questionView.bind(question, (SurveyGroup) survey.getGroups().get(groupIndex), isNewSurvey);

            if (selectAnswers && hasSavedAnswers()
                    && getAnswersFor(question.getId()).size() > 0) {
                questionView.setAnswers(getAnswersFor(question.getId()));
            } else if (question.getAnswers() != null && question.getAnswers().size() > 0) {
                questionView.setAnswers(question.getAnswers());
            }
            view.setSurveyView(questionView);
        } else {
            view.clearContent();
        }

    }

    /**
     * The forward label is FINISH or EXIT only on the last level of the last group when the
     * question has no decisions; every other position shows NEXT. This is the same test as
     * isLastQuestion in proceed.
     */
    private String getButtonText(Question question) {
        boolean isLastGroup =
                survey.getGroups().size() == groupIndex + 1
                        && survey.getLevels2(groupIndex).size() == levelIndex + 1
                        && (question.getDecisions() == null || question.getDecisions().isEmpty());

        if (isLastGroup) {
            if (isNewSurvey) {
                    return SessionStore.getText("FINISH");
            } else {
                return SessionStore.getText("EXIT");
            }
        }
        return SessionStore.getText("NEXT");
    }

    private boolean hasSavedAnswers() {
        return answers.size() > 0;
    }

    /**
     * Searches from the current group onward, and within each group from level 0. On a match it
     * moves all three indices there, and it returns null if the id is not found. Callers needing a
     * whole-survey search reset the indices first, as moveToPrevious does.
     */
    private Question findQuestion(String questionId) {
        Question nextQuestion = null;

        for (int i = groupIndex; i < survey.getGroups().size() && nextQuestion == null; i++) {
            for (int j = 0; j < survey.getLevels2(i).size() && nextQuestion == null; j++) {
                for (int k = 0; k < survey.getQuestions2(i, j).size() && nextQuestion == null; k++) {
                    Question question = (Question) survey.getQuestions2(i, j).get(k);
                    if (question.getId().equals(questionId)) {
                        this.groupIndex = i;
                        this.levelIndex = j;
                        this.questionIndex = k;
                        nextQuestion = question;
                    }
                }
            }
        }
        return nextQuestion;
    }

    /**
     * Moves to the next level in the group, or to level 0 of the next group, and returns that
     * level's first question. Example: in a group of 3 levels at levelIndex 2, groupIndex goes up
     * by one and levelIndex becomes 0. Past the last group the lookup throws, which shows an error
     * message and returns null.
     */
    private Question nextQuestion() {
        try {
            if (levelIndex + 1 < ((SurveyGroup) survey.getGroups().get(groupIndex)).getLevels().size()) {
                levelIndex++;
            } else {
                groupIndex++;
                levelIndex = 0;
            }
            questionIndex = 0;
            ArrayList<SurveyLevel> levels = ((SurveyGroup) survey.getGroups().get(groupIndex)).getLevels();
            return levels.get(levelIndex).getQuestions().get(questionIndex);
        } catch (IndexOutOfBoundsException e) {
            view.showMessage(SessionStore.getText("SURVEY_ERROR_LOAD_QUESTION"));
            return null;
        }
    }

    /**
     * Answers are matched by comparing Answer.getId() with the question id.
     */
    private ArrayList getAnswersFor(String questionId) {
        ArrayList answersByQuestion = new ArrayList<>();
        for (Answer answer : (ArrayList<Answer>) answers) {
            if (answer.getId().equals(questionId)) {
                answersByQuestion.add(answer);
            }
        }
        return answersByQuestion;
    }

    /**
     * Starts from the question at the current indices, then loads the stored history; if history
     * has entries, its last one becomes the question to show. It is removed first because
     * presentQuestion adds it again, and findQuestion sets the indices to its position.
     */
    private void resumeSurvey() {
        Question question = ((SurveyGroup) survey.getGroups().get(groupIndex))
                .getLevels().get(levelIndex)
                .getQuestions().get(questionIndex);

        loadSavedAnswers();

        if (!questionHistory.isEmpty()) {
            int lastIndex = questionHistory.size() - 1;
            question = (Question) questionHistory.get(lastIndex);
            questionHistory.remove(lastIndex);
        }

        presentQuestion(findQuestion(question.getId()), true);
    }

    /**
     * Appends the question to history unless it is already there, so revisiting a question through
     * moveToPrevious does not duplicate it. A null question shows a warning alert and leaves
     * history unchanged.
     */
    private void presentQuestion(Question question, boolean selectAnswers) {
        if (question != null) {
            if (!questionHistory.contains(question)) {
                questionHistory.add(question);
            }

            view.showLoadingAnimation();
            notifyProgress();
            updateButtons(question);
            showQuestion(question, selectAnswers);
        } else {

            String title = SessionStore.getText("WARNING");
            String message = SessionStore.getText("SURVEY_ERROR_LOAD_QUESTION");
            view.showAlert(title, message);
        }
    }

    /**
     * Resets answers, appends the stored question list for this survey id to history, then
     * collects the answers of every history question.
     */
    private void loadSavedAnswers() {
        answers = new ArrayList<>();
        ArrayList temp = repository.loadAnswers(survey.getId());
        if (temp != null) {
            questionHistory.addAll(temp);
        }

        for (int i = 0; (i < questionHistory.size()); i++) {
            if (((Question) questionHistory.get(i)).getAnswers() != null) {
                answers.addAll(((Question) questionHistory.get(i)).getAnswers());
            }
        }
    }

    /**
     * A missing Intent leaves survey null; is_new_survey defaults to true.
     */
    private void readIntent(Intent data) {
        if (data != null) {
            survey = (ResponseSurvey) data.getSerializableExtra("survey");
            isNewSurvey = data.getBooleanExtra("is_new_survey", true);
            processId = data.getStringExtra("process_id");
            action = data.getStringExtra("action");
        }
    }

    /**
     * Writes the view's current items into the last history question; history must not be empty.
     */
    private void saveCurrentAnswers() {
        ArrayList answers = view.getSurveyItems();
        ((Question) questionHistory.get(questionHistory.size() - 1)).setAnswers(answers);
    }

    /**
     * Removes this question's earlier answers from the flat list, walking backward so removals
     * don't shift entries not yet checked, then adds its current answers.
     */
    private void replaceAnswers() {
        Question question = (Question) questionHistory.get(questionHistory.size() - 1);
        for (int i = answers.size() - 1; i >= 0; i--) {
            if (((Answer) answers.get(i)).getId().equals(question.getId())) {
                answers.remove(i);
            }
        }
        if (question.getAnswers() != null
                && !question.getAnswers().isEmpty()) {
            answers.addAll(question.getAnswers());
        }
    }

    /**
     * The saved draft value must be a numeric start time in milliseconds, since Long.parseLong
     * throws otherwise. The time since then is added to the stored counter, and the counter's
     * returned value is used as the elapsed time.
     */
    private long saveElapsedTime() {
        String survey_id = survey.getId();
        long start = Long.parseLong(repository.getSavedDraft(survey_id));
        long end = Calendar.getInstance().getTimeInMillis();
        long diff = end - start;
        return repository.incrementCounter(survey_id, diff);
    }

    /**
     * Progress is the levels of all earlier groups plus the current level counted from 1. Example:
     * with groups of 2 and 3 levels, groupIndex 1 and levelIndex 0 give 2 + 0 + 1 = 3 of 5.
     */
    private void notifyProgress() {

        int completedLevels = 0;
        for (int i = 0; i < groupIndex; i++) {
            SurveyGroup group = (SurveyGroup) survey.getGroups().get(i);
            if (group != null) {
                completedLevels += group.getLevels().size();
            }
        }
        int currentProgress = completedLevels + levelIndex + 1;
        view.setCurrentProgress(currentProgress);
    }

    @Override
    public boolean isDataLoaded() {
        // False only for a mandatory survey being newly answered.
        return !(survey.isMandatory() && isNewSurvey);
    }

    @Override
    public void onQuestionAnswered(Question question, final int source) {
        // For type-0 surveys the save control is hidden when source is 0 or the question is
        // required (value 1), and shown otherwise.
        view.setNextVisibility(source);

        if (survey.getTypeSurvey() == 0) {
            if (source == 0 || question.getRequired() == 1) {
                view.setSaveVisibility(View.INVISIBLE);
            } else {
                view.setSaveVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setNextEnabled(boolean isNextEnabled) {
        view.setSurvey(survey, isNextEnabled);
    }

    @Override
    public boolean isAnswered() {
        // Type 1 and type 2 surveys count as answered; type 0 does not.
        return (survey.getTypeSurvey() == 2) || (survey.getTypeSurvey() == 1);
    }

    @Override
    public void errorService(HappyException exception) {
        view.errorService(exception);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public Activity getActivity() {
        return view.getActivity();
    }

    @Override
    public ArrayList getImagePaths() {
        ArrayList multimediaFiles = new ArrayList<>();
        // Image paths come from the options of the current question. Options with an empty image
        // are skipped, and each path's extension is taken from the URL.
        Question question = (Question) questionHistory.get(questionHistory.size() - 1);
        for (int i = 0; i < question.getOptions().size(); i++) {
            String path = question.getOptions().get(i).getImage();
            if (!TextUtils.isEmpty(path)) {
                multimediaFiles.add(new MultimediaFile(
                        path,
                        CommonUtils.getExtensionFromUrl(path),
                        true)
                );
            }
        }
        return multimediaFiles;
    }

    @Override
    public ResponseSurvey getSurvey() {
        // read access to held survey
        return survey;
    }

    /**
     * The draft is stored only when a question has been shown, with the current view answers saved
     * into it first; elapsed time is added in either case.
     */
    @Override
    public void discardSurvey() {
        // Save draft answers
        if (questionHistory.size() > 0) {
            saveCurrentAnswers();
            repository.saveAnswers(questionHistory, survey.getId());
        }
        saveElapsedTime();
    }

    @Override
    public void onSurveySent(ResponseSendSurvey response) {
        // Stored answers and the time counter for this survey id are cleared before the view is
        // told.
        repository.clearAnswers(survey.getId());
        repository.clearCounter(survey.getId());
        view.onSurveySent(response);
    }

    /**
     * Needs at least two history entries: the current one is dropped and the new last entry is
     * shown. The indices are reset to 0 first because findQuestion only searches forward from the
     * current group, and selectAnswers is false so the answers stored on that question are shown.
     */
    @Override
    public void moveToPrevious() {
        saveCurrentAnswers();

        questionHistory.remove(questionHistory.size() - 1);
        Question question = (Question) questionHistory.get(questionHistory.size() - 1);

        groupIndex = 0;
        levelIndex = 0;
        questionIndex = 0;
        findQuestion(question.getId());
        presentQuestion(question, false);

    }

    @Override
    public void startLoading(String loadingText, boolean isActionDeny) {
        view.onSurveySaved(loadingText);
    }

    /**
     * isLastQuestion matches getButtonText's last position, so the button labelled FINISH or EXIT
     * submits or closes here.
     */
    protected void proceed() {
        // event triggered when user wants to proceed to survey next question
        // presenter processes array of selected answers and decides what to show next

        saveCurrentAnswers();
        // replaceAnswers must follow saveCurrentAnswers, since it reads the answers just written
        // to the last history entry.
        replaceAnswers();
        Question question = (Question) questionHistory.get(questionHistory.size() - 1);

        boolean isLastQuestion =
                (survey.getGroups().size() == groupIndex + 1)
                        && (survey.getLevels2(groupIndex).size() == levelIndex + 1)
                && (question.getDecisions() == null || question.getDecisions().isEmpty());

        if (isLastQuestion) {
            if (isNewSurvey) {
                submitSurvey();
            } else {
                view.getActivity().finish();
            }
        } else {
            handleDecisions(question);
        }
    }

    @Override
    public void moveToNext() {
        // The getSurveyTitle result serves as a validation message: empty means the answers pass
        // and the survey proceeds, and anything else is shown as a warning.
        String validateMessage = view.getSurveyTitle();

        if (TextUtils.isEmpty(validateMessage)) {
            proceed();
        } else {
            String header = SessionStore.getText("WARNING");
            view.showAlert(header, validateMessage);
        }
    }

    @Override
    public boolean hasUnsavedChanges() {
        // True only for a new survey that is not mandatory.
        return !survey.isMandatory() && isNewSurvey;
    }

    /**
     * Unlike moveToNext, this goes straight to proceed without the view's validation message.
     */
    @Override
    public void saveSurvey() {
        proceed();
    }

    /**
     * Collects the answers stored on every history question, in history order.
     */
    public void submitSurvey() {
        // Build UI answers list
        ArrayList uianswers = new ArrayList<>();
        for (Question question : (ArrayList<Question>) questionHistory) {
            ArrayList<Answer> temp = question.getAnswers();
            if (temp != null && temp.size() > 0) {
                uianswers.addAll(question.getAnswers());
            }
        }

        // The user id is sent only when getAnonymous() returns 1; otherwise null is passed.
        String user_id = survey.getAnonymous() == 1 ? this.userId : null;

        // Elapsed time is computed and added to the counter before the survey is sent.
        long elapsedTime = saveElapsedTime();
        repository.sendSurvey(
                user_id,
                survey.getId(),
                uianswers,
                elapsedTime,
                processId,
                action
        );

    }
}
