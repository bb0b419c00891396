/*
 * Read access to a data object, per-fragment resolution and per-fragment last-sync timestamps.
 */
package app.data.flow;

import app.textmenu.c_2;
import app.layout.p_2;
import geometry.h_2;

public interface DataSource {

    c_2 data();

    h_2 resolve(p_2 fragment);

    long getLastSyncTime(p_2 fragment);
}
