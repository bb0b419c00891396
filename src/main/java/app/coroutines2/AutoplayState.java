package app.coroutines2;

/**
 * When wall videos play by themselves: the server's autoplay setting ("0" forever, "2" never,
 * anything else automatic, see CommonUtils.parseAutoplayState).
 */
public enum AutoplayState {
    AUTOPLAY_STATE_AUTO,
    AUTOPLAY_STATE_FOREVER,
    AUTOPLAY_STATE_NEVER
}
