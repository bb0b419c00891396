/*
 * Binds the item_expenses layout into a holder exposing a ConstraintLayout root, a LinearLayout, a
 * TextView and a HeaderItemWall, all required. inflate produces the tree and optionally adds it to
 * a parent. bind then resolves the children by ID in a fixed order and builds the holder only when
 * every lookup succeeds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.wall.items.HeaderItemWall;

/**
 * Clase que enlaza las vistas del layout {@code item_expenses}.
 */
public final class ItemExpensesBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout containerExtras;

  @NonNull
  public final TextView detail;

  /**
   * HeaderItemWall is a custom view type. bind casts the lookup result to it on assignment, so a
   * view of another class under header_item_wall throws ClassCastException instead of being
   * reported as missing.
   */
  @NonNull
  public final HeaderItemWall headerItemWall;

  private ItemExpensesBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout containerExtras, @NonNull TextView detail,
      @NonNull HeaderItemWall headerItemWall) {
    this.rootView = rootView;
    this.containerExtras = containerExtras;
    this.detail = detail;
    this.headerItemWall = headerItemWall;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExpensesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_expenses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExpensesBinding bind(@NonNull View rootView) {
    // Busca cada vista obligatoria; si falta alguna, sale del bloque y lanza con el nombre de su ID.
    int id;
    missingId: {
      // If container_extras and detail are both absent, the break happens here, so the message
      // names container_extras.
      id = R.id.container_extras;
      LinearLayout containerExtras = ViewBindings.findChildViewById(rootView, id);
      if (containerExtras == null) {
        break missingId;
      }

      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.header_item_wall;
      HeaderItemWall headerItemWall = ViewBindings.findChildViewById(rootView, id);
      if (headerItemWall == null) {
        break missingId;
      }

      return new ItemExpensesBinding((ConstraintLayout) rootView, containerExtras, detail,
          headerItemWall);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
