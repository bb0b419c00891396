/*
 * Indexes a list of d_2 timings, each holding a cue a, a start b and an end c. The constructor
 * flattens them into start/end pairs kept in input order and into a sorted copy of all boundary
 * times. a and b expose that sorted copy. d looks up a position in it, and e scans the pairs for
 * cues active at a given time. Cues whose e field equals -Float.MAX_VALUE are rebuilt and appended
 * after the others.
 */
package u9;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import l9.k_2;

import w7.r0_2;

final class j_2 implements k_2 {
    /**
     * This is an unmodifiable copy, so later changes to the caller's list do not affect it.
     */
    private final List d;
    /**
     * Holds the pairs in input order. For example, timings (10,20) and (5,15) give e =
     * [10,20,5,15] and i = [5,10,15,20].
     */
    private final long[] e;
    private final long[] i;

    public j_2(List timings) {
        this.d = Collections.unmodifiableList(new ArrayList(timings));
        this.e = new long[timings.size() * 2];
        for (int i = 0; i < timings.size(); i++) {
            d_2 cueTiming = (d_2) timings.get(i);
            int index = i * 2;
            long[] times = this.e;
            times[index] = cueTiming.b;
            times[index + 1] = cueTiming.c;
        }
        long[] times = this.e;
        // The sorted copy keeps duplicate times, so b() always counts two boundaries per timing.
        this.i = Arrays.copyOf(times, times.length);
        Arrays.sort(this.i);
    }

    @Override
    public long a(int i) {
        w7.a_2.a(i >= 0);
        w7.a_2.a(i < this.i.length);
        return this.i[i];
    }

    @Override
    public int b() {
        return this.i.length;
    }

    @Override
    public int d(long time) {
        int index = r0_2.g(this.i, time, false, false);
        // An index equal to the array length means no boundary qualifies, which becomes -1.
        if (index < this.i.length) {
            return index;
        }
        return -1;
    }

    @Override
    public List e(long time) {
        List cues = new ArrayList();
        List unsetTimings = new ArrayList();
        for (int i = 0; i < this.d.size(); i++) {
            // Activity is half-open. For timing (10,20), time 10 matches and time 20 does not.
            if (this.e[i * 2] <= time) {
                long[] times = this.e;
                int index = i * 2;
                if (time < times[index + 1]) {
                    d_2 cueTiming = (d_2) this.d.get(i);
                    v7.a_2 cue = cueTiming.a;
                    // Cues with an unset value are rebuilt below in start-time order
                    if (cue.e == -3.4028235E38f) {
                        unsetTimings.add(cueTiming);
                    } else {
                        cues.add(cue);
                    }
                }
            }
        }
        // Sorting by start time b fixes the order of the values assigned below.
        Collections.sort(unsetTimings, (d_2 first, d_2 second) -> Long.compare(first.b, second.b));
        for (int position = 0; position < unsetTimings.size(); position++) {
            // The first rebuilt cue in start order gets -1, the second -2, and so on.
            cues.add(((d_2) unsetTimings.get(position)).a.a().h(-1 - position, 1).a());
        }
        return cues;
    }
}
