/*
 * Builds one view per question type code at construction and hands them out by code. Codes 1 to 13
 * each map to one instance. Codes 4 and 5 share the choice holder class, and 12 and 13 share the
 * number holder class, with each pair split by a boolean flag. Every call for the same code
 * returns the same instance, so successive questions of one type reuse its view and the state left
 * by its last bind.
 */
package survey.question;

import android.content.Context;

import java.util.HashMap;

public class QuestionViewFactory {

    /**
     * Raw map from Integer type code to view; the int keys are autoboxed, as are lookups.
     */
    private HashMap questionViews;

    private Context context;

    public QuestionViewFactory(Context context, QuestionListener listener) {

        this.context = context;
        // All thirteen views and their layouts are created here at once, whatever types the survey
        // uses.
        createViews(listener);
    }

    private void createViews(QuestionListener listener) {
        questionViews = new HashMap<>();

        ScaleQuestionView scaleQuestionHolder = new ScaleQuestionView(context,listener);
        questionViews.put(1, scaleQuestionHolder);

        SeekBarQuestionView seekBarQuestionHolder =  new SeekBarQuestionView(context, listener);
        questionViews.put(2, seekBarQuestionHolder);

        ChoiceQuestionView choiceQuestionHolder =  new ChoiceQuestionView(context, listener);
        questionViews.put(3, choiceQuestionHolder);

        ChoiceQuestionHolder checkboxQuestionHolder = new  ChoiceQuestionHolder(context, listener, false);
        questionViews.put(4, checkboxQuestionHolder);

        ChoiceQuestionHolder multichoiceQuestionHolder = new  ChoiceQuestionHolder(context, listener, true);
        questionViews.put(5, multichoiceQuestionHolder);

        FreeTextQuestionHolder freeTextQuestionHolder = new  FreeTextQuestionHolder(context, listener);
        questionViews.put(6, freeTextQuestionHolder);

        IndicatorQuestionView indicatorQuestionHolder = new  IndicatorQuestionView(context, listener);
        questionViews.put(7, indicatorQuestionHolder);

        DateQuestionView dateQuestionHolder = new  DateQuestionView(context, listener);
        questionViews.put(8, dateQuestionHolder);

        DateTimeQuestionView dateTimeQuestionHolder = new DateTimeQuestionView(context, listener);
        questionViews.put(9, dateTimeQuestionHolder);

        MultiSelectQuestionView multiSelectQuestionView = new MultiSelectQuestionView(context, listener);
        questionViews.put(10, multiSelectQuestionView);

        RatingQuestionHolder ratingQuestionView = new RatingQuestionHolder(context, listener);
        questionViews.put(11, ratingQuestionView);

        NumberQuestionHolder numberQuestionHolder = new  NumberQuestionHolder(context, listener, false);
        questionViews.put(12, numberQuestionHolder);

        NumberQuestionHolder phoneQuestionHolder = new  NumberQuestionHolder(context, listener, true);
        questionViews.put(13, phoneQuestionHolder);
    }

    public QuestionView getQuestionView(int type) {

        // A code with no entry makes get return null, which the cast passes through.
        return (QuestionView) questionViews.get(type);

    }
}
