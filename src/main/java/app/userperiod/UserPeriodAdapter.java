/*
 * Binds a list of UserPeriod items into RecyclerView rows. Each row shows the evaluated person's
 * name and avatar, plus a coloured, localised state label. onCreateViewHolder inflates each row
 * and attaches the one shared click listener to its root. onBindViewHolder then tags that root
 * with the bound UserPeriod, so the listener can read the item from the clicked view. setData
 * swaps the backing list and rebinds the rows.
 */
package app.userperiod;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.SearchPeriodItemBinding;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.UserPeriod;
import com.valtevel.brasarex.utils.GlideUtils;
import com.valtevel.brasarex.utils.SessionStore;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class UserPeriodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final View.OnClickListener itemClickListener;
    private final Context context;
    /**
     * Raw list whose elements must all be UserPeriod, because onBindViewHolder casts each one. It
     * must not be null, since getItemCount reads its size. The caller's reference is kept, not a
     * copy.
     */
    private ArrayList periods;

    /**
     * Holds the row views taken from the generated binding. root is the inflated row itself, which
     * is the view that receives clicks.
     */
    public static class PeriodViewHolder extends RecyclerView.ViewHolder {
        CircleImageView avatar;
        TextView nameText;
        TextView stateText;
        ImageView stateIcon;
        private final View root;

        public PeriodViewHolder(SearchPeriodItemBinding binding) {
            super(binding.getRoot());
            avatar = binding.imageUser;
            nameText = binding.evaluator;
            stateText = binding.status;
            stateIcon = binding.next;
            root = itemView;
        }

        /**
         * Stores the item on the row root, where a click listener can read it back with getTag().
         */
        public void setTag(Object tag) {
            root.setTag(tag);
        }
    }

    public UserPeriodAdapter(Context context, ArrayList periods, View.OnClickListener listener) {
        this.context = context;
        this.periods = periods;
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return periods.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserPeriod period = (UserPeriod) periods.get(position);
        // The cast holds because onCreateViewHolder only creates PeriodViewHolder instances.
        PeriodViewHolder h = (PeriodViewHolder) holder;

        // Holders are recycled, so the tag must be set on every bind. Otherwise a click would
        // report the item the row showed before.
        h.setTag(period);
        h.nameText.setText(period.getEvaluatedName());
        h.stateIcon.setColorFilter(
                context.getResources().getColor(R.color.neutral_secondary),
                PorterDuff.Mode.SRC_ATOP
        );

        if (context != null) {
            // Loads the image from getEvaluatedImage into the circular avatar, with the
            // application context.
            GlideUtils
                    .getRequestManager(context.getApplicationContext())
                    .load(period.getEvaluatedImage())
                    .into(h.avatar);
        }

        // Each state code from 0 to 9 selects a SessionStore text key and a colour resource. For
        // example, state 2 shows the EVALUATED_REVISION text in danger_base. Any other value
        // matches no case, so the label keeps whatever text and colour it already had.
        switch (period.getState()) {
            case 0: // EDICIÓN
                h.stateText.setText(SessionStore.getText("EDITION"));
                h.stateText.setTextColor(
                        context.getResources().getColor(R.color.message_base)
                );
                break;

            case 1: // EVALUACIÓN
                h.stateText.setText(SessionStore.getText("EVALUATION_STATE"));
                h.stateText.setTextColor(
                        context.getResources().getColor(R.color.info_base)
                );
                break;

            case 2: // REVISION
                h.stateText.setText(SessionStore.getText("EVALUATED_REVISION"));
                h.stateText.setTextColor(
                        context.getResources().getColor(R.color.danger_base)
                );
                break;

            case 3: // REVISION DEL EVALUADOR
                h.stateText.setText(SessionStore.getText("EVALUATOR_REVISION"));
                h.stateText.setTextColor(
                        context.getResources().getColor(R.color.profile_my_evaluations_p)
                );
                break;

            case 4: // FINALIZADA
                h.stateText.setText(SessionStore.getText("FINISHED"));
                h.stateText.setTextColor(
                        context.getResources().getColor(R.color.success_base)
                );
                break;

            case 5: // CANCELADA
                h.stateText.setText(SessionStore.getText("CANCELLED"));
                h.stateText.setTextColor(
                        context.getResources().getColor(R.color.danger_dark_base)
                );
                break;

            case 6: // ACTIVA
                h.stateText.setText(SessionStore.getText("ACTIVE"));
                h.stateText.setTextColor(
                        context.getResources().getColor(R.color.p_100)
                );
                break;

            case 7: // ENVIADA A REVISIÓN
                h.stateText.setText(SessionStore.getText("SENT_TO_REVIEW"));
                h.stateText.setTextColor(
                        context.getResources().getColor(R.color.profile_my_evaluations_p)
                );
                break;

            case 8: // RECHAZADA POR EL REVISOR
                h.stateText.setText(SessionStore.getText("REJECTED_BY_REVIEWER"));
                h.stateText.setTextColor(
                        context.getResources().getColor(R.color.danger_dark_base)
                );
                break;

            case 9: // ACEPTADA POR EL REVISOR
                h.stateText.setText(SessionStore.getText("ACCEPTED_BY_REVIEWER"));
                h.stateText.setTextColor(
                        context.getResources().getColor(R.color.success_base)
                );
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SearchPeriodItemBinding binding = SearchPeriodItemBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        // Every row shares this one listener, which tells rows apart only through the tag set in
        // onBindViewHolder.
        binding.getRoot().setOnClickListener(this.itemClickListener);
        return new PeriodViewHolder(binding);
    }

    public void setData(ArrayList periods) {
        this.periods = periods;
        // Rebinds every row without item-level animations, since no finer change is reported.
        notifyDataSetChanged();
    }
}
