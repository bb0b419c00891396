/*
 * Login screen contract for loading, joining groups, presenter wiring and login data.
 */
package app.contracts;

import com.valtevel.brasarex.dto.response.ResponseLogin;

public interface LoginView {
	void showLoading(String title, int token, boolean animate);
	void joinGroup(String groupId);
	void setPresenter(PersonalGroupsView presenter);
	ResponseLogin getUserData();
}
