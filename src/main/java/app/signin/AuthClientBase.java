/*
 * Abstract class with no members that implements Api.ApiOptions.Optional.
 */
package app.signin;

public abstract class AuthClientBase implements com.google.android.gms.common.api.Api.ApiOptions.Optional {

}
