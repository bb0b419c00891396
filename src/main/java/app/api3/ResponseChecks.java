/*
 * Maps HTTP status codes to the app's exception types, so a caller turns a response code into
 * either a normal return or a specific checked exception. Both checkers return only on 200 and
 * throw for every other code. They differ only in how 422 is treated. getService asks Retrofit to
 * build the implementation of a service interface.
 */
package app.api3;

import com.valtevel.brasarex.utils.exceptions.AuthorizationException;
import com.valtevel.brasarex.utils.exceptions.NotAssignedException;
import com.valtevel.brasarex.utils.exceptions.ServerException;
import com.valtevel.brasarex.utils.exceptions.UnknownException;

import retrofit2.Retrofit;

public abstract class ResponseChecks {
    /**
     * Checks run in order: 200 returns, 401 throws AuthorizationException, 406 throws
     * NotAssignedException, and 500 to 599 throws ServerException. Anything else throws
     * UnknownException, including other 2xx codes such as 201 or 204.
     */
    protected static void checkResponse(final int statusCode) throws AuthorizationException, NotAssignedException, ServerException, UnknownException {
        if (statusCode == 200) {
            return;
        }
        if (statusCode == 401) {
            throw new AuthorizationException();
        }
        if (statusCode == 406) {
            throw new NotAssignedException();
        }
        if (statusCode >= 500 && statusCode < 600) {
            throw new ServerException();
        }
        throw new UnknownException();
    }

    /**
     * Same chain as checkResponse except that 422 is also reported as AuthorizationException; for
     * example, 422 throws AuthorizationException here but UnknownException there.
     */
    protected static void checkResponseAllowingUnprocessable(final int statusCode) throws AuthorizationException, NotAssignedException, ServerException, UnknownException {
        if (statusCode == 200) {
            return;
        }
        if (statusCode == 401 || statusCode == 422) {
            throw new AuthorizationException();
        }
        if (statusCode == 406) {
            throw new NotAssignedException();
        }
        if (statusCode >= 500 && statusCode < 600) {
            throw new ServerException();
        }
        throw new UnknownException();
    }

    /**
     * Returns whatever retrofit.create builds for the given interface class.
     */
    protected static Object getService(final Retrofit retrofit, final Class cls, final boolean strict) {
        return retrofit.create(cls);
    }
}
