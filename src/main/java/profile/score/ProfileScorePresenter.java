package profile.score;

import androidx.recyclerview.widget.RecyclerView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.ScoreProfile;
import com.valtevel.brasarex.dto.response.ResponseProfile;

import profile.detail.ProfileOptionDetailView;
import profile.detail.ProfileSectionPresenter;

/**
 * The profile's score section (origin 203): shows the score the profile carries, with its name.
 * The section has nothing to add, so its action button stays off.
 */
public class ProfileScorePresenter implements ProfileSectionPresenter {

    private final ProfileOptionDetailView view;
    private final ResponseProfile profile;

    public ProfileScorePresenter(ProfileOptionDetailView view, RecyclerView recyclerView, ResponseProfile profile, int originType) {
        this.view = view;
        this.profile = profile;
    }

    @Override
    public void initPresenter() {
        view.setButtonEnabled(false);
        ScoreProfile score = profile.getScore();
        view.showLabelWithCount(score.getName() + "\n" + score.getScore(), R.drawable.wow_icon_empty_state_profile);
    }

    @Override
    public void addActionButton() {
        // Reached only through the action button, which initPresenter turns off for this section.
        view.setButtonEnabled(false);
    }
}
