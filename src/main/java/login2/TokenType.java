/*
 * Token kinds an AuthRequest can carry. LoginPresenter only requests BEARER.
 */
package login2;

public enum TokenType {
    BEARER,
    POP
}
