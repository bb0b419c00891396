/*
 * Binds the row_meeting_room layout and exposes only its LinearLayout root, through getRoot and
 * the identical getRootView. The inflate overloads inflate the layout and wrap it through bind,
 * and there are no child lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for row_meeting_room.
 */
public final class RowMeetingRoomBinding {
  @NonNull
  private final LinearLayout rootView;

  private RowMeetingRoomBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static RowMeetingRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMeetingRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_meeting_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMeetingRoomBinding bind(@NonNull View rootView) {
    // No child views are required, so bind never throws the missing-view error; it only casts,
    // which fails with ClassCastException if the root is not a LinearLayout.
    return new RowMeetingRoomBinding((LinearLayout) rootView);
  }
}
