package playerview;

/** Colours of the feed's video player. */
public final class ColorRes {
    public static final int PLAYER_BACKGROUND = android.R.color.black;

    private ColorRes() {
    }
}
