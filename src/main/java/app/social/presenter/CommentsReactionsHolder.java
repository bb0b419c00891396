/*
 * Holds and binds the comments-and-reactions section under a wall post. bind reads flags from the
 * WallActions callback and the post's state. From them it decides whether to show the title, the
 * empty-state message, the reactions counter, the "more" link and the loading bar. Taps go back
 * through WallActions. The spinner shown by a "more" tap stays up until the next bind hides it.
 */
package app.social.presenter;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.brasarex.customviews.CountReactionView;
import com.valtevel.brasarex.customviews.TextViewCF;
import com.valtevel.brasarex.dto.response.ResponseWallItem;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;

import app.binding.WallCommentsReactionsBinding;

public class CommentsReactionsHolder extends RecyclerView.ViewHolder {

    CountReactionView reactionsView;
    TextViewCF titleView;
    TextViewCF emptyView;
    TextViewCF moreView;
    ProgressBar loadingBar;

    /**
     * Caches the binding's views so that bind does not look them up on every call.
     */
    public CommentsReactionsHolder(WallCommentsReactionsBinding biding) {
        super(biding.getRoot());
        reactionsView = biding.reactionsView;
        titleView = biding.titleView;
        emptyView = biding.emptyView;
        moreView = biding.moreView;
        loadingBar = biding.loadingBar;
    }

    /**
     * Tapping the counter only swaps in the text supplied by cb.getReactionsText().
     */
    private void onReactionsClick(WallActions cb, View view) {
        reactionsView.setReactionsText(cb.getReactionsText());
    }

    /**
     * The spinner is shown before loadMore is called. It stays visible until this row is bound
     * again.
     */
    private void onMoreClick(WallActions cb, View view) {
        loadingBar.setVisibility(View.VISIBLE);
        cb.loadMore();
    }

    public void bind(ResponseWallItem item, WallActions cb, boolean showReactionBar, boolean showTableReactions) {

        // Tagging the row view lets code that holds only the view get this holder back.
        itemView.setTag(this);

        // Nothing is shown when the flag is set or the post is private
        if (showReactionBar || item.getPost().isPrivate()) {
            titleView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            moreView.setVisibility(View.GONE);
            reactionsView.setVisibility(View.GONE);
            loadingBar.setVisibility(View.GONE);
            return;
        }

        // The colour is set before any early exit below. It is set again inside the title branch.
        titleView.setTextColor(CommonUtils.accentColor);

        boolean commentsReactionsEnabled = cb.isEnabled();
        boolean hasComments = cb.showsComments();
        boolean hasReactions = cb.showsReactions();
        boolean hasNoComments = item.getComments().isEmpty();
        // This is false only when the post needs manual validation and is not yet valid. For
        // example, manual validation true and valid false gives false. Manual validation false
        // gives true.
        boolean isAvailableComment = (!item.getPost().isManualValidation() || item.getPost().isManualValidation() && item.getPost().isValid());

        // The title appears only if enabled, comments or reactions are shown, and the post is
        // available.
        if (commentsReactionsEnabled && (hasComments || hasReactions || !hasNoComments) && isAvailableComment) {

            // When comments exist but neither flag is on, no key matches and the title is hidden.
            // The next visibility call also keeps it hidden.
            if (hasComments && hasReactions) {
                titleView.setText(SessionStore.getText("COMMENTS_REACTIONS"));
            } else if (hasComments) {
                titleView.setText(SessionStore.getText("COMMENTS_TITLE"));
            } else if (hasReactions) {
                titleView.setText(SessionStore.getText("REACTIONS_TITLE"));
            } else {
                titleView.setVisibility(View.GONE);
            }

            titleView.setTextColor(CommonUtils.accentColor);
            // Visibility is set every time because a recycled row may arrive with the title in
            // either state.
            titleView.setVisibility(hasComments || hasReactions ? View.VISIBLE : View.GONE);

        } else {
            titleView.setVisibility(View.GONE);
        }

        // Without a reactions summary, the counter is built from the loaded comments. Otherwise
        // the already sorted summary is used.
        if (item.getReactionsResume() == null) {
            reactionsView.setReactions(item.getComments(), showTableReactions);
        } else {
            reactionsView.setSortedReactions(item.getReactionsResume(), showTableReactions);
        }
        reactionsView.setOnClickListener(v -> onReactionsClick(cb, v));

        // The message shows only when nothing is loaded, the section is enabled with comments or
        // reactions on, the post is not reviewed, and the post passes the same availability rule
        // as isAvailableComment.
        if (item.getComments().size() == 0 && cb.isEnabled() && (cb.showsComments() || cb.showsReactions()) && !item.getPost().isReviewed()
                && (!item.getPost().isManualValidation() || (item.getPost().isManualValidation() && item.getPost().isValid()))) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        // The text is chosen apart from visibility. With both flags off, the previous text is left
        // as it was.
        if (cb.showsComments() && cb.showsReactions()) {
            emptyView.setText(SessionStore.getText("NO_COMMENTS"));
        } else if (cb.showsComments()) {
            emptyView.setText(SessionStore.getText("NO_ONLY_COMMENTS"));
        } else if (cb.showsReactions()) {
            emptyView.setText(SessionStore.getText("NO_ONLY_REACTIONS"));
        }

        // For example, 12 total comments with 5 loaded shows the link. The listener is cleared in
        // the other branch so that a reused row cannot call loadMore.
        if (item.getTotalComments() > item.getComments().size()) {
            moreView.setVisibility(View.VISIBLE);
            moreView.setOnClickListener((View v) -> onMoreClick(cb, v));
        } else {
            moreView.setVisibility(View.GONE);
            moreView.setOnClickListener(null);
        }

        // Every bind that gets past the early exit ends with the spinner hidden.
        loadingBar.setVisibility(View.GONE);
    }
}
