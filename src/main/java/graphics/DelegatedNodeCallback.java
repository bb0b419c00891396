/*
 * Adds an onDetach hook that implementers of t must supply.
 */
package graphics;

import app.ui.node.t;

public interface DelegatedNodeCallback extends t {
    void onDetach();
}
