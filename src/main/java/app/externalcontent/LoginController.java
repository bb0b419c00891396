/*
 * Login controller for this package that passes the context, email, password and login response
 * unchanged to the shared base controller.
 */
package app.externalcontent;

import android.content.Context;

import com.valtevel.brasarex.dto.response.ResponseLogin;

import app.common.BaseLoginController;

public class LoginController extends BaseLoginController {
    public LoginController(Context context, String email, String pass, ResponseLogin resp)  {
        super(context, email, pass, resp);
    }
}
