/*
 * A content node that binds to a ContentScope, with a reset hook that does nothing by default.
 */
package app.ui.node;

import scope.ContentScope;

public interface NodeContent extends KeyEventBase {
   default void onReset() {
   }

   void bindTo(ContentScope bar);
}
