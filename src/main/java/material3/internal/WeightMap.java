/*
 * Stores one float weight per key in insertion order; a repeated key overwrites the old weight,
 * and getWeights returns the live map.
 */
package material3.internal;

import java.util.LinkedHashMap;
import java.util.Map;

public final class WeightMap {
    private final Map weights = new LinkedHashMap();

    public final void putWeight(Object key, float weight) {
        this.weights.put(key, Float.valueOf(weight));
    }

    public final Map getWeights() {
        return this.weights;
    }
}
