/*
 * Read-only source whose interactions are exposed as a flow for collectors.
 */
package app.interaction;

import kotlinx.coroutines.flow.Flow;

public interface InteractionSource {

    Flow getInteractions();
}
