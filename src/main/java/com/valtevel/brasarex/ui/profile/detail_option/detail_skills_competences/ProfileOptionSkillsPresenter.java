package com.valtevel.brasarex.ui.profile.detail_option.detail_skills_competences;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.brasarex.beans.Competence;
import com.valtevel.brasarex.beans.Skill;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseProfile;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.Localizer;

import app.base.BaseActivity;

import app.dialogs.DialogHelper;

import java.util.ArrayList;

import profile.detail.ProfileSectionPresenter;
import profile.detail.ProfileOptionDetailView;

/**
 * Presenter for a profile's skills or competences list. origin_type 1 shows skills; any other
 * value shows competences. One adapter field holds whichever adapter that type needs.
 */
public class ProfileOptionSkillsPresenter implements IProfileOptionSkillsPresenter, ProfileSectionPresenter {

    private final ProfileOptionDetailView mView;

    /**
     * The {@link RecyclerView} that will hold all the data about this screen.
     */
    private RecyclerView recyclerView;

    /**
     * The {@link RecyclerView.Adapter} that will manage all the data of {@link RecyclerView}.
     */
    private RecyclerView.Adapter mAdapter;

    /**
     * The data of the logged-in user.
     */
    private ResponseLogin userData;

    /**
     * The profile being shown.
     */
    private ResponseProfile profile;

    /**
     * The interactor.
     */
    private IProfileOptionSkillsInteractor mInteractor;

    /**
     * The type of data that we are showing (Can be skills or competences).
     */
    private int origin_type;

    /**
     * Default constructor.
     *
     * @param mView         The object that represents the view (UI).
     * @param recyclerView  The {@link RecyclerView} that will hold all the data about this screen.
     * @param profile       The profile being shown.
     * @param origin_type   The type of data that we are showing (Can be skills or competences).
     */
    public ProfileOptionSkillsPresenter(ProfileOptionDetailView mView,
                                        RecyclerView recyclerView,
                                        ResponseProfile profile,
                                        int origin_type) {

        this.mView = mView;
        this.recyclerView = recyclerView;
        this.profile = profile;
        this.origin_type = origin_type;
    }

    /**
     * @return  Checks if the profile is the user itself.
     */
    private boolean isMyProfile() {
        boolean value;

        // userData is set only in initPresenter, so this must not run before it. The click
        // listeners call it again at click time rather than relying on the flag given to the
        // adapter.
        if (userData.getId().equals(profile.getId())) {
            value = true;
        } else {
            value = false;
        }
        return value;
    }

    /**
     * Load all the competences (Will reload if need be).
     *
     * @param data  The data to pass to the adapter.
     */
    private void loadCompetencesData(ArrayList<Competence> data) {

        if (data != null) {
            // The first non-null list creates the adapter and attaches it. Later lists only
            // replace its data. A null list leaves mAdapter null until a later non-null list.
            if (mAdapter == null) {

                mAdapter = new ProfileCompetencesAdapter(mView.getContext(), userData, data, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Competence competence = (Competence) view.getTag();
                        // On the user's own profile, tapping a competence's action does nothing.
                        if (!isMyProfile()) { //Not my profile, therefore it can be validated
                            if (competence.isValidated()) {
                                sendDeleteSkill(competence.getId());
                            } else {
                                // Type 2 marks a competence validation. Skills use 1.
                                sendValidationSkill(competence.getName(), competence.getId(), 2);
                            }
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Competence competence = (Competence) view.getTag();
                        // The validations dialog opens only when at least one coworker has
                        // validated.
                        if (competence.getValidations().size() > 0) {
                            DialogHelper.showCoworkerSelect(((BaseActivity) mView.getActivity()), CommonUtils.formatQuantity(
                                    Localizer.getText("VALIDATIONS"),Localizer.getText("VALIDATION"),Localizer.getText("VALIDATIONS"),
                                    competence.getValidations().size()), userData,
                                    competence.getValidations());
                        }
                    }
                }, isMyProfile());

                recyclerView.setAdapter(mAdapter);

            } else {
                ((ProfileCompetencesAdapter) mAdapter).setData(data);
            }
        }
    }

    /**
     * Load all the skills (Will reload if need be).
     *
     * @param data  The data to pass to the adapter.
     */
    private void loadSkillsData(ArrayList<Skill> data) {

        if (data != null) {
            if (mAdapter == null) {

                mAdapter = new ProfileSkillsAdapter(mView.getContext(), userData, data, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final Skill skill = (Skill) view.getTag();
                        // On your own profile the action deletes the skill after confirmation. On
                        // someone else's it toggles your validation.
                        if (isMyProfile()) { //My profile, therefore needs to be deleted
                            DialogHelper.showConfirmWithCancel(((BaseActivity) mView.getActivity()),
                                    Localizer.getText("DELETE") + " " + skill.getName(),
                                    Localizer.getText("DELETE_SKILL_SKILL"),
                                    Localizer.getText("DELETE"),
                                    Localizer.getText("CANCEL"), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int which) {
                                            sendDeleteSkill(skill.getId());
                                            // The delete request is sent before the dialog is
                                            // dismissed.
                                            dialogInterface.dismiss();
                                        }
                                    });
                        } else {
                            // getValidated() == 1 sends a delete request. Any other value sends a
                            // validation of type 1.
                            if (skill.getValidated() == 1) { //Not my profile, therefore it can be validated
                                sendDeleteSkill(skill.getId());
                            } else {
                                sendValidationSkill(skill.getName(), skill.getId(), 1);
                            }
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Skill skill = (Skill) view.getTag();
                        if (skill.getValidations() != null && skill.getValidations().size() > 0) {
                            DialogHelper.showCoworkerSelect(((BaseActivity) mView.getActivity()), CommonUtils.formatQuantity(
                                    Localizer.getText("VALIDATIONS"),Localizer.getText("VALIDATION"),Localizer.getText("VALIDATIONS"),
                                    skill.getValidations().size()), userData,
                                    skill.getValidations());
                        }
                    }
                }, isMyProfile());

                recyclerView.setAdapter(mAdapter);

            } else {
                ((ProfileSkillsAdapter) mAdapter).setData(data);
            }
        }
    }

    /**
     * Asks the interactor to add a skill to the profile.
     *
     * @param skill The {@link Skill} object to send.
     */
    private void sendAddSkill(Skill skill) {
        String send_text = Localizer.getText("SENDING");
        // Type 1 matches origin_type 1, meaning skills.
        int type = 1; //Skills

        mInteractor.sendAddSkill(profile.getId(), skill.getName(), skill.getId(), type, send_text);
    }


    /**
     * Asks the interactor to delete a skill from the profile.
     *
     * @param id_skill  The ID of the skill to delete.
     */
    private void sendDeleteSkill(String id_skill) {

        // Deletes always send type 1, including those triggered from the competences list.
        int type = 1;

        mInteractor.sendDeleteSkill(profile.getId(),
                id_skill,
                type);
    }

    /**
     * Validates a skill.
     *
     * @param name      The name of the skill or competence.
     * @param id_skill  The ID of the skill or competence.
     * @param type      The type of the current data (Skills or competences).
     */
    private void sendValidationSkill(String name, String id_skill, int type) {

        String send_text = Localizer.getText("VALIDATING");

        // Validating reuses the add request. Only the progress text and the type passed in differ
        // from sendAddSkill.
        mInteractor.sendAddSkill(profile.getId(), name,
                id_skill, type, send_text);
    }

    @Override
    public void addActionButton() {

        // The skill choices come from the local database for the user's company. mInteractor and
        // userData must already be set by initPresenter.
        DialogHelper.showSkillDialog(((BaseActivity) mView.getActivity()),
                Localizer.getText("ADD_SKILL"),
                mInteractor.getDataBase().getPosts(userData.getCompany().getId(), userData.getId()),
                new DialogHelper.ItemSelectedListener() {
                    @Override
                    public void onItemSelected(Object item, AlertDialog alertDialog) {
                        Skill skill = (Skill) item;
                        sendAddSkill(skill);
                    }
                });

    }

    @Override
    public void initPresenter() {
        // The presenter is attached before requestSkills so the interactor's callbacks have a
        // target. userData is read before any load because isMyProfile and the adapters need it.
        mInteractor = new ProfileOptionSkillsInteractor(mView.getContext());
        mInteractor.setPresenter(this);
        mInteractor.requestSkills();

        userData = mInteractor.getUserData();

        if (origin_type == 1) {
            loadSkillsData(profile.getSkills());

            // Only the skills list sets the title colour.
            mView.setTitleResource(CommonUtils.accentColor);

            // Adding skills is allowed only when interactive mode is on and the profile is your
            // own or skill assignment is enabled. The competences list never enables the button.
            if (userData.getConfig().isInteractiveEnabled()) {
                if (isMyProfile() || userData.getConfig().isAssignSkillsEnabled()) {
                    mView.setButtonEnabled(true);
                } else {
                    mView.setButtonEnabled(false);
                }
            } else {
                mView.setButtonEnabled(false);
            }
        } else {
            mView.setButtonEnabled(false);
            loadCompetencesData(profile.getCompetences());
        }
    }

    @Override
    public void startLoading(String message, boolean force) {
        mView.showLoading(message);
    }

    @Override
    public void errorService(HappyException e) {
        mView.errorService(e);
    }


    @Override
    public void reloadProfile(ResponseProfile profile) {
        // Only the adapter's data is loaded. The profile field, used by isMyProfile and by the
        // requests, keeps the constructor's profile.
        mView.showOptionList();

        if (origin_type == 1) {
            loadSkillsData(profile.getSkills());
        } else {
            loadCompetencesData(profile.getCompetences());
        }
    }

    @Override
    public void finishLoading() {
        mView.finishLoading();
    }
}
