/*
 * Serializable holder for an award's coin, item list and enabled and visible flags, all fixed at
 * construction, plus a name that can be set later.
 */
package app.award;

import com.valtevel.brasarex.beans.Coin;

import java.io.Serializable;
import java.util.List;

public class AwardDetails implements Serializable {

    private final Coin coin;
    /**
     * A raw List with no element type given here, so callers cast the items.
     */
    private final List items;
    private final boolean visible;
    private final boolean enabled;
    private String name;

    public AwardDetails(Coin coin, List items, boolean enabled, boolean visible) {
        this.coin = coin;
        this.items = items;
        this.visible = visible;
        this.enabled = enabled;
    }

    public List getItems() {
        return items;
    }

    public Coin getCoin() {
        return coin;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setName(String name) {
        this.name = name;
    }
}
