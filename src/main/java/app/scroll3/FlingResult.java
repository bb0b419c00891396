package app.scroll3;

import r1.m_2;

/**
 * Holds the value a fling ended at and its m_2; getBehavior and getDecay return the same field.
 */
final class FlingResult {
    private final Object value;
    private final m_2 behavior;

    public FlingResult(final Object value, final m_2 decay) {
        this.value = value;
        this.behavior = decay;
    }

    public final Object getValue() {
        return this.value;
    }

    public final m_2 getBehavior() {
        return this.behavior;
    }

    public final m_2 getDecay() {
        return this.behavior;
    }
}
