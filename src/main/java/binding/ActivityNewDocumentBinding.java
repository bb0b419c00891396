/*
 * Binds the activity_new_document layout to its toolbar, a title field, an attach button, an empty
 * view text, the selected file's image and name, and a save ButtonView, under a LinearLayout root.
 * bind looks up the seven child ids in order. It either returns a binding with every field
 * non-null or throws NullPointerException naming the first id not found.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.button_happy.ButtonView;

/**
 * Binding for activity_new_document.
 */
public final class ActivityNewDocumentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EditText titleField;

  @NonNull
  public final TextView attachButton;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final ImageView selectedFileImage;

  @NonNull
  public final TextView selectedFileName;

  @NonNull
  public final ButtonView saveButton;

  /**
   * Reachable only through bind, which supplies each view after its null check.
   */
  private ActivityNewDocumentBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull EditText titleField, @NonNull TextView attachButton, @NonNull TextView emptyView, @NonNull ImageView selectedFileImage, @NonNull TextView selectedFileName, @NonNull ButtonView saveButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.titleField = titleField;
    this.attachButton = attachButton;
    this.emptyView = emptyView;
    this.selectedFileImage = selectedFileImage;
    this.selectedFileName = selectedFileName;
    this.saveButton = saveButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the inflated root rather than the parent; the
    // parent, if any, only lends layout params.
    View root = inflater.inflate(R.layout.activity_new_document, parent, false);
    // attachToParent true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewDocumentBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the error after a break names the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.toolbar;
      // The generic findChildViewById takes its type from the variable, so a view of another class
      // under this id fails with ClassCastException on assignment.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.title_field;
      EditText titleField = ViewBindings.findChildViewById(rootView, id);
      if (titleField == null) {
        break missingId;
      }

      id = R.id.attach_button;
      TextView attachButton = ViewBindings.findChildViewById(rootView, id);
      if (attachButton == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.selected_file_image;
      ImageView selectedFileImage = ViewBindings.findChildViewById(rootView, id);
      if (selectedFileImage == null) {
        break missingId;
      }

      id = R.id.selected_file_name;
      TextView selectedFileName = ViewBindings.findChildViewById(rootView, id);
      if (selectedFileName == null) {
        break missingId;
      }

      id = R.id.save_button;
      // Like the other views, this must be the custom ButtonView, not a plain Button, or the
      // assignment throws.
      ButtonView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the root must be a LinearLayout for the cast.
      return new ActivityNewDocumentBinding((LinearLayout) rootView, toolbar, titleField, attachButton, emptyView, selectedFileImage, selectedFileName, saveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
