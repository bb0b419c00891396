/*
 * Binds the fragment_survey layout: a FrameLayout root with a single VideoPlayerRecyclerView
 * child. inflate builds the tree and passes it to bind, which either returns the binding or throws
 * when the list is missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;
import com.melnenix.core.media.exoplayer.views.recyclerview.VideoPlayerRecyclerView;

/**
 * Binding for fragment_survey.
 */
public final class FragmentSurveyBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The only child the binding holds; bind casts the view with R.id.survey_list to this class.
   */
  @NonNull
  public final VideoPlayerRecyclerView surveyList;

  private FragmentSurveyBinding(@NonNull FrameLayout rootView, @NonNull VideoPlayerRecyclerView surveyList) {
    this.rootView = rootView;
    this.surveyList = surveyList;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSurveyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then attaches through addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_survey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSurveyBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a break here always reports R.id.survey_list.
    missingId: {
      id = R.id.survey_list;
      VideoPlayerRecyclerView surveyList = (VideoPlayerRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (surveyList == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout; this runs after the
      // list was found.
      return new FragmentSurveyBinding((FrameLayout) rootView, surveyList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
