/*
 * Immutable options holding a force-save-dialog flag and a log session id, copied from a
 * SignInOptionsBuilder and written to a Bundle by toBundle. consumerPackage is always null, so
 * equality and hashing depend only on the flag and the session id.
 */
package app.signin;

import android.os.Bundle;

public final class SignInOptions implements com.google.android.gms.common.api.a_2.d_2 {
    /**
     * Built from a fresh builder: flag false, session id null.
     */
    public static final SignInOptions DEFAULT = new SignInOptions(new SignInOptionsBuilder());
    private final String consumerPackage = null;
    private final boolean forceSaveDialog;
    private final String logSessionId;

    public SignInOptions(SignInOptionsBuilder signInOptionsBuilder) {
        this.forceSaveDialog = signInOptionsBuilder.rememberMe.booleanValue();
        this.logSessionId = signInOptionsBuilder.sessionId;
    }

    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        // The key is always written, with a null value.
        bundle.putString("consumer_package", null);
        bundle.putBoolean("force_save_dialog", this.forceSaveDialog);
        bundle.putString("log_session_id", this.logSessionId);
        return bundle;
    }

    final boolean isForceSaveDialog() {
        return this.forceSaveDialog;
    }

    final String getLogSessionId() {
        return this.logSessionId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SignInOptions)) {
            return false;
        }
        SignInOptions signInOptions = (SignInOptions) obj;
        // consumerPackage is null on both sides, so only the flag and the session id decide.
        return af.n_2.a(null, null) && this.forceSaveDialog == signInOptions.forceSaveDialog && af.n_2.a(this.logSessionId, signInOptions.logSessionId);
    }

    @Override
    public final int hashCode() {
        return af.n_2.b(null, Boolean.valueOf(this.forceSaveDialog), this.logSessionId);
    }

}
