/*
 * Callback that reports a coin award with a like flag and shows an award.
 */
package app.award;

import com.valtevel.brasarex.beans.Award;
import com.valtevel.brasarex.beans.Coin;

public interface AwardListener {
    void onCoinsAwarded(Award award, Coin coin, boolean isLike);

    void showAward(Award award);
}
