/*
 * Drives the awards screen. On construction it registers itself with a new AwardsRepository as
 * callback target, takes the login data once and reads name, identifier, profile id and full name
 * from the launching intent. loadAwards then requests awards, and the repository calls showAwards.
 * showAwards keeps the response; for the logged-in user's own profile it opens one detail view
 * with the coin total, otherwise it builds ongoing and completed tabs and may offer an assign
 * dialog. Tab content is later pulled through getAwardsBundle, which reads the kept response, so
 * it must follow showAwards.
 */
package app.awards;

import android.content.Intent;
import android.os.Bundle;

import app.award.AwardDetails;

import com.valtevel.brasarex.beans.Award;
import com.valtevel.brasarex.beans.Coin;
import com.valtevel.brasarex.dto.response.ResponseAwards;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.Localizer;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class AwardsPresenter implements AwardsView {

    private CoinAwardsView view;
    private AwardsDataSource repository;
    private String profileId;
    private int identifier;
    private String name;
    private String fullName;
    private ResponseAwards awards;
    /**
     * Read once at construction; null means no session, so isCurrentUser is false for every
     * profile.
     */
    private final ResponseLogin userData;

    public AwardsPresenter(CoinAwardsView view, Intent intent) {
        this.view = view;
        this.repository = new AwardsRepository(view.getContext());
        // Registered before any request so repository callbacks reach this presenter; the
        // repository drops callbacks while no presenter is set.
        this.repository.setPresenter(this);
        this.userData = this.repository.getUserData();
        readExtras(intent);
    }

    /**
     * Adds the ongoing tab (id 0) before the completed tab (id 1), each only if it holds at least
     * one assigned award; these ids match the type values getAwardsBundle expects.
     */
    private void showAwardTabs(ResponseAwards responseAwards) {
        ArrayList<Award> availableAwards =
                filterAwards(responseAwards.getAwards(), true, false);
        ArrayList<Award> notUnlockedAwards =
                filterAwards(responseAwards.getAwards(), false, false);

        if (!notUnlockedAwards.isEmpty()) {
            view.addTab(Localizer.getString("ONGOING_AWARDS"), 0);
        }
        if (!availableAwards.isEmpty()) {
            view.addTab(Localizer.getString("COMPLETED_AWARDS"), 1);
        }
        view.showTabs();
    }

    private ArrayList<Award> filterAwards(ArrayList<Award> awards, boolean completed, boolean todos) {
        ArrayList<Award> filteredArrays = new ArrayList<>();
        for (Award award : awards) {
            if (!todos) {
                if (award.isAssigned() && award.isCompleted() == completed) {
                    filteredArrays.add(award);
                }
            } else if (award.isCompleted() == completed) {
                filteredArrays.add(award);
            }
        }
        return filteredArrays;
    }

    private void openAwardDetail(ResponseAwards response) {
        Bundle data = new Bundle();
        AwardDetails details = new AwardDetails(response.getCoin(),
                response.getAwards(),
                isCurrentUser(),
                false);

        // When nothing is assigned, the response's empty-awards text becomes the detail's name.
        if (noneAssigned(response.getAwards())) {
            details.setName(response.getEmptyAwards());
        }

        data.putSerializable("award_data", details);
        data.putSerializable("awards_status", "awards_available");
        view.showAwardDetail(data);
    }

    /**
     * Exactly 1 gets the singular name, unformatted; any other count, including 0, gets locale
     * grouping and the plural, e.g. 1500 in a US English locale gives "1,500 " followed by the
     * plural name.
     */
    private String formatCoinReward(int coins, Coin coin) {
        StringBuilder builder = new StringBuilder();
        if (coins == 1) {
            builder.append(coins);
            builder.append(" ");
            builder.append(coin.getCoinName());
        } else {
            builder.append(NumberFormat.getNumberInstance(Locale.getDefault()).format(coins));
            builder.append(" ");
            builder.append(coin.getCoinNamePlural());
        }
        return builder.toString();
    }

    /**
     * True for an empty list or a list in which no award is assigned.
     */
    private boolean noneAssigned(ArrayList<Award> awards) {
        int assigned = 0;
        for (Award award : awards) {
            if (award.isAssigned()) {
                assigned++;
            }
        }
        return awards.isEmpty() || assigned == 0;
    }

    /**
     * Compares the logged-in id with the profile id from the intent; a missing extra leaves
     * profileId null, which never matches.
     */
    private boolean isCurrentUser() {
        return this.userData != null && this.userData.getId().equals(this.profileId);
    }

    private void readExtras(Intent intent) {
        Bundle extras = intent.getExtras();
        // Without extras all four fields keep their defaults, null strings and identifier 0, so
        // loadAwards then sends "0" as identifier.
        if (extras != null) {
            name = extras.getString("name");
            identifier = extras.getInt("identifier");
            profileId = extras.getString("profile_id");
            fullName = extras.getString("full_name");
        }
    }

    @Override
    public void loadAwards() {
        view.showName(name);
        repository.requestAwards(profileId, String.valueOf(identifier));
    }

    @Override
    public void showMessage(String message) {
        view.showMessage(message);
    }

    @Override
    public void showAwards(ResponseAwards response) {
        // Kept for getAwardsBundle, which reads it when the view later asks for tab content.
        awards = response;
        if (isCurrentUser()) {
            openAwardDetail(response);
        } else {
            showAwardTabs(response);
        }

        // Own profile shows the coin total only when the catalog is enabled; another user's
        // profile gets the assign dialog only when assigning is allowed.
        if (isCurrentUser() && response.isCatalogEnabled()) {
            view.showCoinsEarned(formatCoinReward(response.getTotalAwards(), response.getCoin()),
                    response.getCoin());
        } else if (!isCurrentUser() && response.isCanAssignAwards()) {
            view.showAssignDialog(response.getCoin(),
                    profileId,
                    fullName,
                    Localizer.getString("ASSIGN_AWARD"));
        }
    }

    @Override
    public Bundle getAwardsBundle(int type) {
        Bundle bundle = new Bundle();
        // Type 1 selects completed assigned awards; any other value falls back to ongoing ones.
        // Fails if called before showAwards, since awards is still null.
        if (type == 1) {
            ArrayList<Award> availableAwards =
                    filterAwards(awards.getAwards(), true, false);
            AwardDetails details = new AwardDetails(awards.getCoin(),
                                                    availableAwards,
                                                    isCurrentUser(),
                                                    false);
            bundle.putSerializable("awards_status", "awards_completed");
            bundle.putSerializable("award_data", details);
        } else {
            ArrayList<Award> notUnlockedAwards =
                    filterAwards(awards.getAwards(), false, false);
            AwardDetails details = new AwardDetails(awards.getCoin(),
                                                    notUnlockedAwards,
                                                    isCurrentUser(),
                                                    false);
            bundle.putSerializable("awards_status", "awards_ongoing");
            bundle.putSerializable("award_data", details);
        }
        return bundle;
    }

    @Override
    public void loadUserData() {
        // Drops the cached profile entry of the logged-in user, not of the viewed profile, reading
        // login data fresh from the repository.
        repository.saveResponse(repository.getUserData().getId());
    }

    @Override
    public void errorService(HappyException exception) {
        view.errorService(exception);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }
}
