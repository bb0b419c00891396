/*
 * Contract for the skills interactor: the presenter is attached with setPresenter, user data and
 * the database are exposed, and skills are fetched, added and deleted over the network.
 */
package com.valtevel.brasarex.ui.profile.detail_option.detail_skills_competences;

import com.valtevel.brasarex.dto.response.ResponseLogin;

import app.cache4.DbHelper;

public interface IProfileOptionSkillsInteractor {

    void setPresenter(IProfileOptionSkillsPresenter presenter);

    ResponseLogin getUserData();

    DbHelper getDataBase();

    void requestSkills();

    void sendAddSkill(String id, String name, String description, int typeSkill, String msgLoading);

    void sendDeleteSkill(String skillId, String status, int type);
}
