/*
 * Holds one named integer constant for callers to share.
 */
package app.resources2;

public abstract class ResourceIds {

  public static final int SCREEN_LAYOUT = 0x7f0a0749;
}
