/*
 * Immutable set of selection options that can only be made through Builder: a mh.w_2 range,
 * nullable minimum and maximum values, and four allow flags. DEFAULT is what the no-argument
 * Builder produces. Equality and hashing cover every field except forbidUnknown, which is always
 * the negation of allowUnknown.
 */
package app.playback;

import androidx.annotation.Nullable;

import java.util.Objects;

public final class SelectionParameters {
    public static final SelectionParameters DEFAULT = new Builder().build();

    public final mh.w_2 range;
    public final Double minValue;
    public final Double maxValue;
    public final boolean allowSpatial;
    public final boolean allowUnknown;
    public final boolean allowMultiChannel;
    public final boolean forbidUnknown;
    public final boolean allowStereo;

    /**
     * Private so instances come only from Builder.build(); forbidUnknown is derived here rather
     * than kept in the builder.
     */
    private SelectionParameters(Builder builder) {
        this.range = builder.range;
        this.minValue = builder.minValue;
        this.maxValue = builder.maxValue;
        this.allowStereo = builder.allowStereo;
        this.forbidUnknown = !builder.allowUnknown;
        this.allowUnknown = builder.allowUnknown;
        this.allowMultiChannel = builder.allowMultiChannel;
        this.allowSpatial = builder.allowSpatial;
    }

    public static final class Builder {
        private mh.w_2 range;
        private Double minValue;
        private Double maxValue;
        private boolean allowSpatial;
        private boolean allowMultiChannel;
        private boolean allowUnknown;
        private boolean allowStereo;

        /**
         * Every allow flag starts true and the range starts as mh.w_2.s0(1, 5), while minValue and
         * maxValue start as null.
         */
        public Builder() {
            this.range = mh.w_2.s0(1, 5);
            this.allowStereo = true;
            this.allowUnknown = true;
            this.allowMultiChannel = true;
            this.allowSpatial = true;
        }

        public SelectionParameters build() {
            return new SelectionParameters(this);
        }
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // instanceof also rejects null, and Objects.equals lets two null bounds match.
        if (!(obj instanceof SelectionParameters)) return false;
        SelectionParameters selection = (SelectionParameters) obj;
        return range.equals(selection.range)
                && allowUnknown == selection.allowUnknown
                && Objects.equals(minValue, selection.minValue)
                && Objects.equals(maxValue, selection.maxValue)
                && allowStereo == selection.allowStereo
                && allowMultiChannel == selection.allowMultiChannel
                && allowSpatial == selection.allowSpatial;
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, keeping the two consistent.
        return Objects.hash(range, minValue, maxValue, allowStereo, allowUnknown, allowMultiChannel, allowSpatial);
    }
}
