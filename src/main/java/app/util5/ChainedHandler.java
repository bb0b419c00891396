/*
 * Marker interface extending ChangeStatusListener without adding members.
 */
package app.util5;

public interface ChainedHandler extends ChangeStatusListener {}
