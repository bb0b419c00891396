/*
 * Orders Scope objects by the natural String order of their scope URIs, so sorting a list of
 * scopes arranges them by URI text.
 */
package app.google;

import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

public final class ScopeComparator implements Comparator {
    /**
     * Holds no state, so the one shared instance serves every caller.
     */
    public static final ScopeComparator INSTANCE = new ScopeComparator();

    private ScopeComparator() {
    }

    @Override
    public final int compare(Object o1, Object o2) {
        // Arguments that are not Scope objects fail with ClassCastException here.
        Scope scope = (Scope) o1;
        Scope scope2 = (Scope) o2;
        Parcelable.Creator<GoogleSignInAccount> creator = GoogleSignInAccount.CREATOR;
        return scope.getScopeUri().compareTo(scope2.getScopeUri());
    }
}
