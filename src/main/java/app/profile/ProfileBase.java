/*
 * Empty abstract class that declares no members and can only be subclassed.
 */
package app.profile;

public abstract class ProfileBase {}
