/*
 * Makes DataStore corruption fatal: instead of returning replacement data, the handler rethrows
 * the CorruptionException it received. A generic cast lets that checked exception escape without a
 * throws clause.
 */
package app.datastore;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.core.CorruptionHandler;

import kotlin.coroutines.Continuation;

public final class DatastoreCorruptionHandler implements CorruptionHandler<Object> {
    @Override
    public Object handleCorruption(CorruptionException corruptionException, Continuation<? super Object> continuation) {
        // The throw only satisfies the compiler's need for a return value, because sneakyThrow
        // raises the exception before it can return.
        throw sneakyThrow(corruptionException);
    }

    // Rethrows the checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
