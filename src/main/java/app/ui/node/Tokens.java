/*
 * Namespace holding the empty Token marker interface.
 */
package app.ui.node;

public interface Tokens {
   public interface Token {
   }
}
