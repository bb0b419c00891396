package app.datastore;

import androidx.datastore.core.CorruptionException;

import ci0.e_2;

import v6.d_2;

public final class DatastoreCorruptionHandler implements d_2 {
    @Override
    public Object a(CorruptionException corruptionException, e_2 continuation) {
        throw sneakyThrow(corruptionException);
    }

    // Rethrows the checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
