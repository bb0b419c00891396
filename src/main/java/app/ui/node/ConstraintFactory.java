/*
 * Builds PackedConstraints keys from a height and two flags.
 */
package app.ui.node;

public abstract class ConstraintFactory {
   static final long packConstraints(float height, boolean hasMinHeight, boolean hasMaxHeight) {
      int heightBits = Float.floatToRawIntBits(height);
      // Because & binds tighter than |, the mask applies only to the max term, and flags stays
      // within 0..3. For example, height 1.0f with min true and max false packs to
      // 0x3F80000000000001.
      long flags = 0L | (hasMinHeight ? 1L : 0L) | (hasMaxHeight ? 2L : 0L) & 4294967295L;
      long packed = (long)heightBits << 32 | flags;
      return PackedConstraints.toKey(packed);
   }

   public static final long createPacked(float height, boolean hasMinHeight, boolean hasMaxHeight) {
      return packConstraints(height, hasMinHeight, hasMaxHeight);
   }
}
