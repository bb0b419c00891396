/*
 * Shows one ticket category as a clickable row. The constructor inflates TicketTypeBinding into
 * this view, uses the category id as the view id, attaches the click listener and binds the
 * ticket. bindTicket sets the name, builds a pending-counts text, loads and tints the icon, and
 * paints the background gradient with the given colors. setTypeOption always passes two white_100
 * colors.
 */
package tickets;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.TypeTicket;
import com.valtevel.brasarex.utils.GlideUtils;
import com.valtevel.brasarex.utils.SessionStore;

import binding.TicketTypeBinding;

public class TicketTypeView extends LinearLayout {

  private Activity activity;
  private View.OnClickListener clickListener;
  private TypeTicket ticket;
  private TicketTypeBinding binding;

  public TicketTypeView(Activity activity, TypeTicket typeTicket, View.OnClickListener clickListener) {
    super(activity);
    this.activity = activity;
    this.ticket = typeTicket;
    this.clickListener = clickListener;
    initView();
  }

  private void bindTicket(TypeTicket typeTicket, int[] colors) {
    binding.title.setText(typeTicket.getName());
    binding.title.setTextColor(ContextCompat.getColor(getContext(), R.color.black_100));

    // Cargamos los contadores pendientes y planificados de TypeTicket
    StringBuffer textRequest= new StringBuffer();
    // Each count is added only when positive. The first two entries end with a newline; the
    // planned entry does not. Example: counts 3, 0, 2 give "3 " plus the lowercased REQUESTS text,
    // a newline, then "2 " plus the lowercased TICKETS_PLANNED text.
    if (typeTicket.getCategoryCreatedPending() > 0) {
      textRequest = textRequest.append(typeTicket.getCategoryCreatedPending()).append(" ")
              .append(SessionStore.getText("REQUESTS").toLowerCase()).append("\n");
    }

    if (typeTicket.getCategoryManagedPending() > 0) {
      textRequest = textRequest.append(typeTicket.getCategoryManagedPending()).append(" ")
              .append(SessionStore.getText("MANAGEMENTS").toLowerCase()).append("\n");
    }

    if (typeTicket.getCategoryManagedPlanned() > 0){
      textRequest = textRequest.append(typeTicket.getCategoryManagedPlanned()).append(" ")
              .append(SessionStore.getText("TICKETS_PLANNED").toLowerCase());
    }

    // pendingText is only ever made visible here and never hidden, so with all counts at zero it
    // keeps the layout's own visibility.
    if(!TextUtils.isEmpty(textRequest)) {
      binding.pendingText.setVisibility(VISIBLE);
      binding.pendingText.setText(textRequest.toString());
      binding.pendingText.setTextColor(getResources().getColor(R.color.profile_incidence_p));

    }

    // Skips the Glide load once the activity is finishing. The tint below is applied either way.
    if (!activity.isFinishing()) {
      GlideUtils.getRequestManager(activity.getApplicationContext()).load(typeTicket.getIcon()).into(binding.icon);
    }
    binding.icon.setColorFilter(getResources().getColor(R.color.profile_incidence_p), PorterDuff.Mode.SRC_ATOP);

    // The background must be a GradientDrawable, or the cast throws ClassCastException. mutate()
    // gives this view its own drawable state, so the changes do not reach other views sharing that
    // background.
    GradientDrawable gd = (GradientDrawable) binding.backgroundView.getBackground().mutate();
    gd.setOrientation(GradientDrawable.Orientation.BL_TR);
    gd.setColors(colors);
    // This radius is 8 pixels, not 8dp.
    gd.setCornerRadius(8.0F);

  }

  private void initView() {
    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    binding = TicketTypeBinding.inflate(inflater, this, true);
    setId(ticket.getIdTicketCategory());
    setOnClickListener(clickListener);
    setTypeOption(ticket);
  }

  public TypeTicket getTypeTicket() {
    return ticket;
  }

  public void setTypeOption(TypeTicket typeOption) {
    // Both gradient stops are white_100, so the background is plain white.
    int colors[] = new int[]{getResources().getColor(R.color.white_100), getResources().getColor(R.color.white_100)};
    bindTicket(typeOption, colors);
  }
}
