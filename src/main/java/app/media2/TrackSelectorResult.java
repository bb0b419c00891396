package app.media2;

import java.util.Objects;

import androidx.media3.common.Tracks;

/**
 * Pairs each renderer's configuration with its selection by index.
 */
public final class TrackSelectorResult {

    /**
     * The configuration for each renderer.
     */
    public final androidx.media3.exoplayer.RendererConfiguration[] renderers;

    /**
     * The track information of the result.
     */
    public final Tracks info;

    /**
     * The {@link TrackSelection} for each renderer.
     */
    public final TrackSelection[] selections;

    /**
     * An opaque object attached to the result.
     */
    public final Object tag;

    public TrackSelectorResult(androidx.media3.exoplayer.RendererConfiguration[] renderers, TrackSelection[] selections,
                               Tracks trackGroups, Object tag) {
      // renderers and selections are expected to have equal length; index i of both refers to the
      // same renderer.
      androidx.media3.common.util.Assertions.checkArgument(renderers.length == selections.length);
      this.renderers = renderers;
      // selections is cloned but renderers is not, so later changes to the caller's renderers
      // array show through here.
      this.selections = selections.clone();
      this.info = trackGroups;
      this.tag = tag;
      length = renderers.length;
    }

    /**
     * Length of both {@link #renderers} and {@link #selections}.
     */
    public final int length;

    /**
     * Returns true if this result is equivalent to {@code other} for every renderer.
     *
     * @param other The other {@link TrackSelectorResult}.
     * @return True if this result is equivalent.
     */
    public boolean isEquivalentTo(TrackSelectorResult other) {
      // Null or a different length means not equivalent; otherwise every index must match.
      if (other == null || other.selections.length != selections.length) {
        return false;
      }
      for (int i = 0; i < selections.length; i++) {
        if (!isEquivalentAt(other, i)) {
          return false;
        }
      }
      return true;
    }

    /**
     * Returns true if this result is equivalent to {@code other} as far as the renderer with the
     * given index is concerned.
     *
     * @param other The other {@link TrackSelectorResult}.
     * @param index The renderer index.
     * @return True if this result is equivalent for the renderer with the given index.
     */
    public boolean isEquivalentAt(TrackSelectorResult other, int index) {
      if (other == null) {
        return false;
      }
      // Objects.equals treats two nulls as equal, so two disabled renderers match.
      return Objects.equals(renderers[index], other.renderers[index])
              && Objects.equals(selections[index], other.selections[index]);
    }

    /**
     * Returns true if the renderer with the given index has a configuration.
     *
     * @param index The renderer index.
     * @return True if the renderer is enabled. False if it is disabled.
     */
    public boolean isRendererEnabled(int index) {
      // A null configuration marks a disabled renderer. An index out of range throws.
      return renderers[index] != null;
    }
}
