/*
 * Singleton factory that builds a new offset mapper on each call, pairing the given offset with
 * fixed values read from q3.e_2.a or q3.a_2.a. Results are exposed only through the two nested
 * interfaces, which differ in whether mapOffset also receives a layout direction.
 */
package material3.internal;

public final class TimeFormatterFactory {
    public static final TimeFormatterFactory INSTANCE = new TimeFormatterFactory();

    private TimeFormatterFactory() {
    }

    public final BackwardOffsetMapper createStartOffset(int offset) {
        q3.e_2.a_2 alignments = q3.e_2.a;
        // Passes a() then l(); createEndPadding uses the same two values in reverse order.
        return new z2.c_2(alignments.a(), alignments.l(), offset);
    }

    public final BackwardOffsetMapper createAmPmOffset(int offset) {
        return new z2.l0_2(q3.e_2.a.a(), offset);
    }

    public final BackwardOffsetMapper createEndOffset(int offset) {
        q3.e_2.a_2 alignments = q3.e_2.a;
        return new z2.c_2(alignments.i(), alignments.l(), offset);
    }

    public final ForwardOffsetMapper createMonthFormatter(int offset) {
        q3.e_2.a_2 alignments = q3.e_2.a;
        // The same value j() fills both constructor slots; createYearOffset does likewise with
        // k().
        return new z2.b_2(alignments.j(), alignments.j(), offset);
    }

    public final ForwardOffsetMapper createDayOffset(int offset) {
        return new z2.k0_2(q3.a_2.a.a(), offset);
    }

    public final ForwardOffsetMapper createDayFormatter(int offset) {
        // Differs from createDayOffset only in reading b() instead of a() from q3.a_2.a.
        return new z2.k0_2(q3.a_2.a.b(), offset);
    }

    public final ForwardOffsetMapper createYearOffset(int offset) {
        q3.e_2.a_2 alignments = q3.e_2.a;
        return new z2.b_2(alignments.k(), alignments.k(), offset);
    }

    public final BackwardOffsetMapper createEndPadding(int offset) {
        q3.e_2.a_2 alignments = q3.e_2.a;
        return new z2.c_2(alignments.l(), alignments.a(), offset);
    }

    public final BackwardOffsetMapper createAmPmPadding(int offset) {
        return new z2.l0_2(q3.e_2.a.l(), offset);
    }

    public interface BackwardOffsetMapper {
        int mapOffset(l5.q_2 anchorBounds, long windowSize, int popupSize);
    }

    public interface ForwardOffsetMapper {
        int mapOffset(l5.q_2 anchorBounds, long windowSize, int popupSize, l5.u_2 layoutDirection);
    }
}
