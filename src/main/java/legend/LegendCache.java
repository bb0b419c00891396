package legend;

import java.util.HashMap;
import java.util.Map;

/**
 * The last calendar legend the vacations calendar received: legend name to its colour, for the
 * legend panel that the vacations screen opens. One instance is shared through Koin.
 */
public class LegendCache {

    private Map<String, String> legend = new HashMap<>();

    public synchronized void setLegend(Map<String, String> legend) {
        this.legend = new HashMap<>(legend);
    }

    public synchronized Map<String, String> getLegend() {
        return new HashMap<>(legend);
    }
}
