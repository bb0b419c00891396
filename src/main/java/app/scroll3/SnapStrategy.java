/*
 * Computes where a fling should snap and how far it travels.
 */
package app.scroll3;

public interface SnapStrategy {
    public float computeSnapOffset(float velocity);

    public float computeFlingDistance(float initialOffset, float velocity);
}
