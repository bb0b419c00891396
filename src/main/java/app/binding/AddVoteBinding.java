/*
 * Binds the vote-entry layout, rooted in a ScrollView, exposing an anonymity switch, a title, a
 * user data block with image and name, and three vote image views. Callers get a binding either by
 * inflating the add_vote layout or by passing an existing root to bind. On both paths bind walks
 * the eight ids in a fixed order and constructs the binding only when all of them are found, so
 * every public field is non-null afterwards. The root must be a ScrollView, as the final cast
 * assumes.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.lacasadelascarcasas.casebook.R;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

public final class AddVoteBinding {
  /**
   * Typed as ScrollView, unlike the ConstraintLayout or LinearLayout roots of the other bindings
   * in this package, so getRoot returns a ScrollView.
   */
  private final ScrollView rootView;

  public final SwitchCompat switchAnonymous;

  public final TextView title;

  public final LinearLayout userDataLayout;

  public final CircleImageView userImage;

  public final TextView userName;

  public final ImageView voteDown;

  public final ImageView voteMaybe;

  public final ImageView voteUp;

  private AddVoteBinding(ScrollView rootView, SwitchCompat switchAnonymous,
      TextView title, LinearLayout userDataLayout,
      CircleImageView userImage, TextView userName, ImageView voteDown,
      ImageView voteMaybe, ImageView voteUp) {
    this.rootView = rootView;
    this.switchAnonymous = switchAnonymous;
    this.title = title;
    this.userDataLayout = userDataLayout;
    this.userImage = userImage;
    this.userName = userName;
    this.voteDown = voteDown;
    this.voteMaybe = voteMaybe;
    this.voteUp = voteUp;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static AddVoteBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AddVoteBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The single-argument inflate relies on inflating with a null parent and attachToRoot false; a
    // non-null parent here only lends layout params.
    View root = inflater.inflate(R.layout.add_vote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AddVoteBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by resource name.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the error path
    // below, with id left at the failing view.
    missingId: {
      id = R.id.switch_anonymous;
      SwitchCompat switchAnonymous = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switchAnonymous == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.userDataLayout;
      LinearLayout userDataLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (userDataLayout == null) {
        break missingId;
      }

      id = R.id.userImage;
      CircleImageView userImage = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The three vote views are checked in down, maybe, up order, so if several are absent the
      // exception reports voteDown first.
      id = R.id.voteDown;
      ImageView voteDown = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (voteDown == null) {
        break missingId;
      }

      id = R.id.voteMaybe;
      ImageView voteMaybe = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (voteMaybe == null) {
        break missingId;
      }

      id = R.id.voteUp;
      ImageView voteUp = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (voteUp == null) {
        break missingId;
      }

      return new AddVoteBinding((ScrollView) rootView, switchAnonymous, title, userDataLayout,
          userImage, userName, voteDown, voteMaybe, voteUp);
    }
    // For example, if only userImage is missing, id equals R.id.userImage here and the message
    // reads "Missing required view with ID: " followed by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
