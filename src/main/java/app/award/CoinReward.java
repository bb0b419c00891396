/*
 * Immutable pair of a coin and whether it is selected; both are set only in the constructor.
 */
package app.award;

import com.valtevel.brasarex.beans.Coin;

public class CoinReward {

    private final boolean isSelected;
    private final Coin coin;

    public CoinReward(boolean isSelected, Coin coin) {
        this.isSelected = isSelected;
        this.coin = coin;
    }

    public Coin getCoin() {
        return coin;
    }

    public boolean isSelected() {
        return isSelected;
    }

}
