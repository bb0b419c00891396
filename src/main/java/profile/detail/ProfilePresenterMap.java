/*
 * Builds one section presenter per supported origin type and looks each one up by that type.
 */
package profile.detail;

import androidx.recyclerview.widget.RecyclerView;

import profile.documents.ProfileDocumentsPresenter;
import profile.score.ProfileScorePresenter;

import com.valtevel.brasarex.beans.DocumentProfile;
import com.valtevel.brasarex.dto.response.ResponseProfile;
import com.valtevel.brasarex.ui.profile.detail_option.ProfileOptionDetailActivity;
import com.valtevel.brasarex.ui.profile.detail_option.detail_skills_competences.ProfileOptionSkillsPresenter;

import java.util.ArrayList;
import java.util.HashMap;

public class ProfilePresenterMap {

    /**
     * Raw HashMap keyed by boxed Integer. getPresenter casts each value, so every stored presenter
     * must implement ProfileSectionPresenter, or the lookup throws ClassCastException.
     */
    private final HashMap presenters;

    public ProfilePresenterMap(ProfileOptionDetailActivity activity, RecyclerView recyclerView, ResponseProfile profile, ArrayList<DocumentProfile> documents, DocumentProfile document, int originType) {
        // Every presenter is created eagerly regardless of originType, and each receives the same
        // activity and RecyclerView.
        presenters = new HashMap<>();
        presenters.put(1, new ProfileOptionSkillsPresenter(activity, recyclerView, profile, originType));
        presenters.put(2, new ProfileOptionSkillsPresenter(activity, recyclerView, profile, originType));
        presenters.put(202, new ProfileDocumentsPresenter(activity, recyclerView, profile, documents, document, originType));

        presenters.put(203, new ProfileScorePresenter(activity, recyclerView, profile, originType));
    }

    /**
     * Returns null for origin types without an entry, such as 205 or 0.
     */
    public ProfileSectionPresenter getPresenter(int originType) {
        return (ProfileSectionPresenter) presenters.get(originType);
    }

}
