/*
 * A Chain link whose current Chain.Node state subclasses read and replace.
 */
package app.ui.node;

import modifier.Chain;

public abstract class StateHolder implements Chain.Link {
   public abstract Chain.Node getCurrentState();

   public abstract void setCurrentState(Chain.Node state);
}
