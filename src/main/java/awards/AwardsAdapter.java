/*
 * Renders each Award as a RecyclerView row and reports taps to an AwardListener. The adapter owns
 * the award list, the CoinReward context and the list of voted ids, and hands all three to
 * AwardViewHolder.bind on every bind. bind first restores the row's default look, then chooses the
 * background, alpha, vote progress and coin label or vote button. It decides from the award's
 * assigned, completed and voting flags and from awardContext.isSelected(). markVoted takes a new
 * id list, adds one local vote to each matching award once, and refreshes only those rows.
 */
package awards;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Award;
import com.valtevel.brasarex.beans.Coin;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.GlideUtils;
import com.valtevel.brasarex.utils.SessionStore;

import androidx.core.content.ContextCompat;

import app.binding.AwardsViewBinding;

import app.award.AwardListener;
import app.award.CoinReward;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AwardsAdapter extends RecyclerView.Adapter<AwardsAdapter.AwardViewHolder> {

    List awards;
    CoinReward awardContext;
    AwardListener listener;
    /**
     * Starts empty and is replaced wholesale by markVoted. Holders bound afterwards get the new
     * list, while click handlers set up earlier keep the list they were given until their row is
     * rebound.
     */
    ArrayList votedIds;

    public AwardsAdapter(List awards, CoinReward awardContext, AwardListener listener) {
        this.awards = awards;
        this.awardContext = awardContext;
        this.listener = listener;
        this.votedIds = new ArrayList();
    }

    public static class AwardViewHolder extends RecyclerView.ViewHolder {

        private final AwardsViewBinding binding;
        /**
         * Captured once from the freshly inflated layout so bind can restore them before each
         * reuse; otherwise a recycled row could keep the completed background or visible badge of
         * an award it showed earlier.
         */
        private final Drawable defaultBackground;
        private final int defaultAwardedVisibility;

        public AwardViewHolder(View itemView, AwardsViewBinding binding) {
            super(itemView);
            this.binding = binding;
            this.defaultBackground = binding.getRoot().getBackground();
            this.defaultAwardedVisibility = binding.awarded.getVisibility();
        }

        public void bind(Award award, CoinReward awardContext, AwardListener listener, ArrayList votedIds) {

            Context context = binding.getRoot().getContext();

            // Reset first, because only the completed-and-selected path below changes the
            // background and the badge.
            binding.getRoot().setBackground(defaultBackground);
            binding.awarded.setVisibility(defaultAwardedVisibility);

            GlideUtils.getRequestManager(context)
                    .load(award.getImage())
                    .into(binding.image);

            binding.title.setText(award.getTitle());

            if (!TextUtils.isEmpty(award.getDate()))
                binding.date.setText(formatDate(award.getDate()));

            // Runs before the alpha branches below, so for assigned-but-unfinished and unassigned
            // awards their 0.5 or 1 alpha replaces the 1f that showExpiration sets for a live
            // award.
            showExpiration(award);

            if (award.isAssigned()) {
                if (award.isCompleted()) {
                    if (awardContext.isSelected()) {
                        Drawable bg = ContextCompat.getDrawable(context, R.drawable.completed_award_bg);
                        if (bg != null) {
                            // Cambiar transparencia si la fecha expiro
                            if (!TextUtils.isEmpty(award.getExpirationDate()) && isExpired(award.getExpirationDate())) {
                                bg.setAlpha(127); // 50% de transparencia
                            } else {
                                bg.setAlpha(255); // Opaco
                            }

                            binding.getRoot().setBackground(bg);
                            binding.awarded.setVisibility(View.VISIBLE);
                        }
                    }

                    if (award.isVotingRequired()) {
                        showVotes(award);
                    }
                } else {
                    // Unfinished awards are dimmed to half opacity only when the coin context is
                    // selected.
                    float alpha = awardContext.isSelected() ? 0.5f : 1f;
                    binding.getRoot().setAlpha(alpha);

                    // Here votes appear only once a total exists, which avoids a "0/0" label and a
                    // progress bar with a max of 0.
                    boolean hasVotes = award.getTotalVotes() != 0;

                    if (hasVotes)
                        showVotes(award);
                }
            } else {
                float alpha = awardContext.isSelected() ? 0.5f : 1f;
                binding.getRoot().setAlpha(alpha);
            }

            // Mostrar coins o el botón de votar
            if (awardContext.isSelected()) {
                showCoins(award, awardContext);
            } else {
                if (!award.isCompleted()) {
                    showVoteButton(award, listener, votedIds);
                }
            }

            // Tapping the row opens the award dialog only for a completed award in a selected
            // context, and isRedeemed is passed as false.
            binding.getRoot().setOnClickListener(v -> {
                if (award.isCompleted() && awardContext.isSelected()) {
                    listener.onCoinsAwarded(award, awardContext.getCoin(), false);
                }
            });
        }

        /**
         * Example: 3 votes out of 5 fills three fifths of the bar and the label reads "3/5".
         */
        private void showVotes(Award award) {
            binding.pbAward.setVisibility(View.VISIBLE);
            binding.pbAward.setMax(award.getTotalVotes());
            binding.pbAward.setProgress(award.getVotes());

            binding.voteCount.setVisibility(View.VISIBLE);
            binding.voteCount.setText(formatVotes(award));
        }

        /**
         * Expired awards get the EXPIRED_DATE text in the danger color; live ones get EXPIRES_DATE
         * in the current text color and make the row opaque. Both texts have the date placed as
         * dd/MM/yyyy through replacePlaceholderX, and an empty expiration date clears the label.
         */
        private void showExpiration(Award award) {
            if (!TextUtils.isEmpty(award.getExpirationDate())) {
                int defaultColor = binding.date.getCurrentTextColor();
                String text;

                if (isExpired(award.getExpirationDate())) {
                    text = SessionStore.getText("EXPIRED_DATE");
                    String date = DateUtils.reformatDate(award.getExpirationDate(), "dd/MM/yyyy");
                    text = CommonUtils.replacePlaceholderX(text, date);
                    defaultColor = binding.getRoot().getContext().getResources().getColor(R.color.danger_dark_base);
                } else {
                    text = SessionStore.getText("EXPIRES_DATE");
                    String date = DateUtils.reformatDate(award.getExpirationDate(), "dd/MM/yyyy");
                    text = CommonUtils.replacePlaceholderX(text, date);
                    binding.getRoot().setAlpha(1f);
                }

                binding.dateExpire.setText(text);
                binding.dateExpire.setTextColor(defaultColor);
            } else {
                binding.dateExpire.setText("");
            }
        }

        /**
         * A zero value hides the coin block with INVISIBLE, so the block still takes its space in
         * the row.
         */
        private void showCoins(Award award, CoinReward awardContext) {
            if (award.getValue() != 0) {
                binding.layoutCoin.setVisibility(View.VISIBLE);
                GlideUtils.getRequestManager(binding.getRoot().getContext())
                        .load(awardContext.getCoin().getCoinIcon())
                        .into(binding.coinImage);

                String coinValue = formatCoinValue(award, awardContext.getCoin());
                binding.coinName.setText(coinValue);
            } else {
                binding.layoutCoin.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * The button is dimmed and disabled when the award comes marked as voted or its id is in
         * the adapter's voted list; otherwise it is opaque and enabled.
         */
        private void showVoteButton(Award award, AwardListener listener, ArrayList votedIds) {
            binding.layoutVote.setVisibility(View.VISIBLE);
            binding.voteButton.setText(SessionStore.getText("VOTE"));

            if (award.isVoted() || votedIds.contains(award.getId())) {
                binding.voteButton.setAlpha(0.5f);
                binding.voteButton.setEnabled(false);
            } else {
                binding.voteButton.setAlpha(1f);
                binding.voteButton.setEnabled(true);
            }

            binding.voteButton.setOnClickListener(v -> {
                onVoteClicked(award, votedIds, listener, v);
            });
        }

        /**
         * Exactly 1 uses the singular coin name without locale formatting. Any other value takes
         * the plural name and is grouped for the default locale; for example, 1500 becomes "1,500"
         * in an English locale. showCoins never passes 0.
         */
        private String formatCoinValue(Award award, Coin coin) {
            StringBuilder value = new StringBuilder();

            if (award.getValue() == 1) {
                value.append(award.getValue()).append(" ").append(coin.getCoinName());
            } else {
                NumberFormat format = NumberFormat.getNumberInstance(Locale.getDefault());
                value.append(format.format(award.getValue())).append(" ").append(coin.getCoinNamePlural());
            }

            return value.toString();
        }

        /**
         * Turns a "yyyy-MM-dd HH:mm:ss" string into day, short month name and year.
         */
        private String formatDate(String date) {
            return DateUtils.reformatDateWithParse(date, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy");
        }

        private String formatVotes(Award award) {
            return award.getVotes() + "/" + award.getTotalVotes();
        }

        private boolean isExpired(String date) {
            return DateUtils.isBeforeNowWithFormat(date, "yyyy-MM-dd");
        }

        /**
         * Expiry is checked only here, at click time, together with the voted list, so the
         * listener gets showAward only for a live award not voted yet.
         */
        private void onVoteClicked(Award award, ArrayList votedIds, AwardListener listener, View v) {
            if (!isExpired(award.getExpirationDate()) && !votedIds.contains(award.getId())) {
                listener.showAward(award);
            }
        }
    }

    public void bindAward(AwardViewHolder holder, int position) {
        Award award = (Award) awards.get(position);
        holder.bind(award, awardContext, listener, votedIds);
    }

    @Override
    public AwardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        AwardsViewBinding binding = AwardsViewBinding.inflate(inflater, parent, false);
        return new AwardViewHolder(binding.getRoot(), binding);
    }

    /**
     * Each award is counted once: wasVotedLocally blocks a second addVote when the same ids come
     * back, as they do after every submit because the whole saved list is sent. notifyItemChanged
     * takes this adapter's own index, which ConcatAdapter maps to the position in the combined
     * list.
     */
    public void markVoted(ArrayList votedIds) {
        // Guardar los nuevos votos
        this.votedIds = votedIds;

        for (Award award: (List<Award>) awards) {
            if (votedIds.contains(award.getId())) {
                int index = awards.indexOf(award);
                if (!((Award) awards.get(index)).wasVotedLocally()) {
                    ((Award) awards.get(index)).setWasVotedLocally(true);
                    ((Award) awards.get(index)).addVote();
                    notifyItemChanged(index);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return awards.size();
    }

    @Override
    public void onBindViewHolder(AwardViewHolder holder, int position) {
        bindAward(holder, position);
    }
}
