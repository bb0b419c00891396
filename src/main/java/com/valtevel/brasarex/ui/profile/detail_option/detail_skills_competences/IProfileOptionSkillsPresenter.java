package com.valtevel.brasarex.ui.profile.detail_option.detail_skills_competences;

import com.valtevel.brasarex.dto.response.ResponseProfile;
import com.valtevel.brasarex.utils.exceptions.HappyException;

/**
 * What the skills interactor reports to the skills screen's presenter: loading state, errors and
 * the profile as the server returns it after a skill is added or removed.
 */
public interface IProfileOptionSkillsPresenter {

    void startLoading(String message, boolean force);

    void finishLoading();

    void errorService(HappyException e);

    void reloadProfile(ResponseProfile profile);
}
