/*
 * Adds nothing to BasePasswordFlavor: its one constructor passes the activity, login response and
 * DbHelper store to the parent.
 */
package settings;

import android.app.Activity;

import com.valtevel.brasarex.dto.response.ResponseLogin;

import app.password.BasePasswordFlavor;

import app.cache4.DbHelper;

public class SessionLoader extends BasePasswordFlavor {

	public SessionLoader(Activity activity, ResponseLogin responseLogin, DbHelper store) {
		super(activity, responseLogin, store);
	}
}
