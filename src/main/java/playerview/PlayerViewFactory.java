package playerview;

import android.content.Context;

import com.melnenix.core.media.exoplayer.views.PlayerViewCustom;

/** Makes the feed's player views, on the black background that the player shows between videos. */
public class PlayerViewFactory {
    public PlayerViewCustom create(Context context) {
        PlayerViewCustom view = new PlayerViewCustom(context);
        view.setShutterBackgroundColor(context.getColor(ColorRes.PLAYER_BACKGROUND));
        return view;
    }
}
