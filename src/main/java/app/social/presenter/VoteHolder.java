/*
 * Shows or hides the vote button under a wall post. bind always sets the label and accent colour.
 * The button and its actions layout are shown, with a tap calling cb.vote on the post, only when
 * the post passes every state check and the company area permits interaction. Otherwise both are
 * hidden and the listener is cleared, so a recycled row cannot vote.
 */
package app.social.presenter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.customviews.button_happy.ButtonView;
import com.valtevel.brasarex.dto.response.ResponseWallItem;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;

import app.binding.WallVoteBinding;

public class VoteHolder extends RecyclerView.ViewHolder {

  ButtonView voteButton;
  LinearLayout actionsLayout;

  public VoteHolder(WallVoteBinding bind) {
    super(bind.getRoot());

    voteButton = bind.voteButton;
    actionsLayout = bind.actionsLayout;
  }

  public void bind(ResponseWallItem item, WallActions cb) {
    itemView.setTag(this);
    voteButton.setText(SessionStore.getText("VOTE_BUTTON"));
    voteButton.setColorButton(CommonUtils.accentColor);

    // The button is offered only when disabled is not 1, the post is valid and not reviewed, the
    // category type is 6 or 7, and voted is not 1. For example, category type 5 hides it.
    if (item.getPost().getDisabled() != 1 && item.getPost().isValid() && !item.getPost().isReviewed() && (item.getPost().getCategoryType() == 6 || item.getPost().getCategoryType() == 7) && item.getPost().getVoted() != 1) {
      CompanyArea companyArea = cb.getCompanyArea();
      // A null company area does not block voting. A non-null one hides the button when either
      // interactive flag is false.
      if (companyArea != null && (!companyArea.isInteractiveComment() || !companyArea.isInteractiveEnabled())) {
        actionsLayout.setVisibility(View.GONE);
        voteButton.setVisibility(View.GONE);
        voteButton.setClickListener(null);
        return;
      }
      actionsLayout.setVisibility(View.VISIBLE);
      voteButton.setVisibility(View.VISIBLE);
      voteButton.setClickListener(view -> cb.vote(item.getPost()));
    } else {
      actionsLayout.setVisibility(View.GONE);
      voteButton.setVisibility(View.GONE);
      voteButton.setClickListener(null);
    }
  }

}
