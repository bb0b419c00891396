/*
 * Estimates a weighted percentile over the most recent samples, keeping their total weight at most
 * maxWeight. addSample appends in index order and trims weight from the oldest samples, either
 * removing them or shrinking the oldest one. getPercentile re-sorts by value and walks cumulative
 * weight. sortOrder records the current order, so each switch between adding and querying sorts
 * only once. Removed Sample objects go onto a small recycle stack to cut allocations.
 */
package app.media4;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SlidingPercentile {

    /**
     * The maximum number of recycled samples to hold.
     *
     */
    private static final int MAX_RECYCLED_SAMPLES = 5;

    /** The samples are in no known order. */
    private static final int SORT_ORDER_NONE = -1;
    /** A sort order where samples are ordered by ascending index. */
    private static final int SORT_ORDER_BY_INDEX = 1;
    /** A sort order where samples are ordered by ascending value. */
    private static final int SORT_ORDER_BY_VALUE = 0;

    /** Comparator to sort samples by ascending value. **/
    private static final Comparator sortByValueComparator
            = (Comparator<Sample>) (s1, s2) -> Float.compare(s1.value, s2.value);

    /** Comparator to sort samples by ascending index. **/
    private static final Comparator sortByIndexComparator
            = (Comparator<Sample>) (s1, s2) -> s1.index - s2.index;

    /**
     * index records arrival order for trimming oldest-first; weight can be reduced when the oldest
     * sample is partly trimmed.
     */
    private static class Sample {
        public int index;
        public int weight;
        public float value;
    }

    private final int maxWeight;
    private final Sample[] recycledSamples;
    private final ArrayList samples;

    private int sortOrder;
    private int recycledCount;
    private int nextSampleIndex;
    private int totalWeight;

    /**
     * maxWeight caps the summed weight of the retained samples.
     */
    public SlidingPercentile(int maxWeight) {
        this.maxWeight = maxWeight;
        recycledSamples = new Sample[MAX_RECYCLED_SAMPLES];
        samples = new ArrayList();
        sortOrder = SORT_ORDER_NONE;
    }

    private void sortByIndex() {
        if (sortOrder != SORT_ORDER_BY_INDEX) {
            Collections.sort(samples, sortByIndexComparator);
            sortOrder = SORT_ORDER_BY_INDEX;
        }
    }

    private void sortByValue() {
        if (sortOrder != SORT_ORDER_BY_VALUE) {
            Collections.sort(samples, sortByValueComparator);
            sortOrder = SORT_ORDER_BY_VALUE;
        }
    }

    public void addSample(int weight, float value) {
        sortByIndex();
        // Reuses a recycled Sample when one is available; all of its fields are overwritten below.
        Sample newSample = recycledCount > 0 ? recycledSamples[--recycledCount] : new Sample();
        newSample.index = nextSampleIndex++;
        newSample.weight = weight;
        newSample.value = value;
        samples.add(newSample);
        totalWeight += weight;
        // Example: maxWeight 10, weights [4, 5], then add 3 for a total of 12 and an excess of 2.
        // The oldest weight is 4, which is more than 2, so it shrinks to 2 and the total becomes
        // 10. An oldest weight of 2 would instead be removed whole.
        while (totalWeight > maxWeight) {
            int excessWeight = totalWeight - maxWeight;
            Sample oldestSample = (Sample) samples.get(0);
            if (oldestSample.weight <= excessWeight) {
                totalWeight -= oldestSample.weight;
                samples.remove(0);
                // At most five objects are recycled; any more are left for the garbage collector.
                if (recycledCount < MAX_RECYCLED_SAMPLES) {
                    recycledSamples[recycledCount++] = oldestSample;
                }
            } else {
                oldestSample.weight -= excessWeight;
                totalWeight -= excessWeight;
            }
        }
    }

    public float getPercentile(float percentile) {
        sortByValue();
        // Example: values 1, 5 and 9 with weights 2, 3 and 5 give a total of 10. Percentile 0.5
        // wants weight 5, and the running sums 2 then 5 return value 5. With no samples the loop
        // is skipped and the result is NaN; a percentile above 1 returns the largest value.
        float desiredWeight = percentile * totalWeight;
        int accumulatedWeight = 0;
        for (int i = 0; i < samples.size(); i++) {
            Sample currentSample = (Sample) samples.get(i);
            accumulatedWeight += currentSample.weight;
            if (accumulatedWeight >= desiredWeight) {
                return currentSample.value;
            }
        }
        // Clamp to maximum value
        return samples.isEmpty()
                ? Float.NaN
                : ((Sample) samples.get(samples.size() - 1)).value;
    }

    /**
     * The recycle stack is kept, and the cleared samples are not added to it.
     */
    public void reset() {
        samples.clear();
        sortOrder = SORT_ORDER_NONE;
        nextSampleIndex = 0;
        totalWeight = 0;
    }

}
