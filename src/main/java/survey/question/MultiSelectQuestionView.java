/*
 * Shows a question's options as a list the user can drag into order when validable is true.
 * OptionsAdapter holds the working order. This class attaches an ItemTouchHelper for dragging and,
 * as the DragStartListener, starts a drag when a row's handle is pressed. getAnswers writes the
 * current order as comma-joined option scores in an Answer's free text. setAnswers reads that text
 * back to restore the order. Both need the adapter that bind creates only when the question has
 * options.
 */
package survey.question;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Answer;
import com.valtevel.brasarex.beans.Decision;
import com.valtevel.brasarex.beans.MultimediaFile;
import com.valtevel.brasarex.beans.Question;
import com.valtevel.brasarex.beans.QuestionOption;
import com.valtevel.brasarex.beans.SurveyGroup;
import com.valtevel.brasarex.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.binding.MultiSelectQuestionBinding;

public class MultiSelectQuestionView implements QuestionView, DragStartListener {
  private final Context context;
  private final QuestionListener callback;
  private final MultiSelectQuestionBinding binding;
  private Question question;
  /**
   * Rebuilt on each bind with one MultimediaFile for each option that has an image.
   */
  private ArrayList imageFiles = new ArrayList<>();
  private OptionsAdapter adapter;
  private ItemTouchHelper dragHelper;
  /**
   * The list last given to setAnswers or built by getAnswers.
   */
  ArrayList answers;

  public MultiSelectQuestionView(Context context, QuestionListener callback) {
    this.context = context;
    this.callback = callback;
    binding = MultiSelectQuestionBinding.inflate((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE), null, false);
  }

  @Override public String getLabel() {
    return "";
  }

  @Override
  public void bind(Question question, SurveyGroup group, boolean validable) {
    this.question = question;
    binding.questionText.setText(question.getQuestion());
    binding.groupTitle.setText(group.getTitle());
    // The layout manager is set before setupAdapter attaches the adapter.
    setupLayoutManager();
    // Next is enabled exactly when at least one option has an image.
    updateImageFlag(question);
    if (!TextUtils.isEmpty(group.getColor())) {
      int color = Color.parseColor(group.getColor());
      if (CommonUtils.isColorDark(color)) {
        binding.groupTitle.setTextColor(ContextCompat.getColor(binding.getRoot().getContext(), R.color.white_100));
      } else {
        binding.groupTitle.setTextColor(ContextCompat.getColor(binding.getRoot().getContext(), R.color.black_100));
      }
      binding.groupTitle.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    } else {
      binding.groupTitle.setTextColor(CommonUtils.accentColor);
    }
    // With null options no adapter is created, so setAnswers and getAnswers would throw
    // NullPointerException.
    if (this.question.getOptions() != null) {
      buildImageFiles();
      setupAdapter(validable);
    }
  }

  private void updateImageFlag(Question question) {
    boolean hasImages = false;
    // The loop condition rechecks for null options on each pass. Once an image is found, the
    // remaining passes do nothing.
    for (int i = 0; question.getOptions() != null && i < question.getOptions().size(); i++) {
      if (!hasImages){
        QuestionOption option = question.getOptions().get(i);
        if (!TextUtils.isEmpty(option.getImage())){
          hasImages = true;
        }
      }
    }
    callback.setNextEnabled(hasImages);
  }

  @Override
  public String getNextQuestionId() {
    String nextId = "-2";

    // Only operator 3 decisions count, and the last one wins. The chosen order never affects
    // routing.
    for (Decision decision : question.getDecisions()) {
      if (decision.getOperator() == 3) {
        nextId = decision.getDestinationId();
      }
    }

    return nextId;
  }

  @Override
  public void setAnswers(ArrayList answers) {
    this.answers = answers;
    String freeText = ((Answer) answers.get(0)).getFreeText();
    // Splits on commas and any surrounding spaces, so "3 , 1,2" gives "3", "1" and "2". Null free
    // text throws NullPointerException.
    List<String> selectedIds = Arrays.asList(freeText.split("\\s*,\\s*"));
    HashMap<String, QuestionOption> selectedOptions = new HashMap<>();
    // Options are keyed by score, and a repeated score keeps the later option. An id with no
    // matching score adds null, and options not named in the text are left out of the new list.
    for (QuestionOption option : (ArrayList<QuestionOption>) adapter.getOptions()) {
      selectedOptions.put(option.getScore(), option);
    }
    ArrayList<QuestionOption> reorderedOptions = new ArrayList<>();
    for (String optionId : selectedIds) {
      reorderedOptions.add(selectedOptions.get(optionId));
    }
    // The adapter now uses the reordered list in place of its earlier one.
    adapter.setData(reorderedOptions);
  }

  @Override
  public ArrayList getAnswers() {
    answers = new ArrayList<>();
    StringBuilder allAnswers = new StringBuilder();

    for (QuestionOption option : (ArrayList<QuestionOption>) adapter.getOptions()) {
      // Scores "3", "1", "2" build "3,1,2,", and the trailing comma is cut below. With no options
      // the text is "". Unlike the other views, this always returns a list.
      allAnswers.append(option.getScore()).append(",");
    }

    if (allAnswers.length() > 0) {
      allAnswers.setLength(allAnswers.length() - 1);
    }

    Answer answer = new Answer();
    answer.setId(question.getId());
    answer.setFreeText(allAnswers.toString());
    answers.add(answer);

    return answers;
  }

  private void setupAdapter(boolean validable) {
    adapter = new OptionsAdapter(context, callback, question, validable, this);
    if (validable) {
      // This local callback shadows the field of the same name. Drag support exists only when
      // validable is true.
      ReorderCallback callback = new ReorderCallback(adapter);
      dragHelper = new ItemTouchHelper(callback);
      dragHelper.attachToRecyclerView(binding.optionsList);
    }
    binding.optionsList.setAdapter(adapter);
  }

  private void setupLayoutManager() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    binding.optionsList.setLayoutManager(layoutManager);
  }

  private void buildImageFiles() {
    imageFiles = new ArrayList<>();
    for (int i = 0; i < question.getOptions().size(); i++) {
      QuestionOption option = question.getOptions().get(i);
      if (!TextUtils.isEmpty(option.getImage())){
        // Each entry keeps the image URL and its extension.
        imageFiles.add(new MultimediaFile(option.getImage(), CommonUtils.getExtensionFromUrl(option.getImage()), true));
      }
    }
  }

  @Override public View getView() {
    return binding.getRoot();
  }

  @Override public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
    // dragHelper exists only when validable was true, so drag requests are ignored otherwise.
    if (dragHelper != null) {
      dragHelper.startDrag(viewHolder);
    }
  }
}
