/*
 * Static entry points that each forward their arguments unchanged to a method on d_2 or c_2 and
 * return that method's result. Only b goes to c_2, and the rest go to d_2.
 */
package ua;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.io.File;
import java.io.IOException;

import feed.core.a0_2;

public abstract class b_2 {
    public static final void a(ab.c_2 db) {
        d_2.a(db);
    }

    public static final void b(za.b_2 connection) {
        c_2.a(connection);
    }

    /**
     * The ci0.e_2 continuation is passed through, and the Object result is returned as d_2 gives
     * it.
     */
    public static final Object c(a0_2 database, boolean inTransaction, ci0.e_2 continuation) {
        return d_2.b(database, inTransaction, continuation);
    }

    public static final Object d(a0_2 database, boolean isReadOnly, boolean inTransaction, mi0.l_2 block) {
        return d_2.c(database, isReadOnly, inTransaction, block);
    }

    public static final Object e(a0_2 database, boolean isReadOnly, boolean inTransaction, mi0.l_2 block, ci0.e_2 continuation) {
        return d_2.d(database, isReadOnly, inTransaction, block, continuation);
    }

    /**
     * Passes the query, the maybeCopy flag and the cancellation signal straight through and
     * returns d_2's Cursor.
     */
    public static final Cursor f(a0_2 database, ab.f_2 query, boolean maybeCopy, CancellationSignal signal) {
        return d_2.e(database, query, maybeCopy, signal);
    }

    /**
     * Any IOException from d_2.f propagates to the caller.
     */
    public static final int g(File file) throws IOException {
        return d_2.f(file);
    }
}
