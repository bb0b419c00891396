/*
 * Reads and orders keys built by ConstraintFactory.
 */
package app.ui.node;

// A key keeps a float in its high 32 bits and two flags in bits 0 and 1.
public abstract class PackedConstraints {
   /**
    * A key with flag one set sorts first; otherwise keys order by size, smallest first. When both
    * sizes are non-negative and only one key has flag two, that key sorts first instead. Example:
    * sizes 2 and 1, flag two only on the first, flag one clear on both, gives -1.
    */
   public static final int compareKeys(long key1, long key2) {
      boolean firstFlagOne = isFlagOneSet(key1);
      if (firstFlagOne != isFlagOneSet(key2)) {
         if (firstFlagOne) {
            return -1;
         }

         return 1;
      }

      int result = (int)Math.signum(extractSize(key1) - extractSize(key2));
      if (Math.min(extractSize(key1), extractSize(key2)) < 0.0F || isFlagTwoSet(key1) == isFlagTwoSet(key2)) {
         return result;
      }

      if (isFlagTwoSet(key1)) {
         return -1;
      }

      return 1;
   }

   public static long toKey(long values) {
      return values;
   }

   public static final float extractSize(long key) {
      // The arithmetic shift followed by the int cast keeps exactly the high 32 bits, which are
      // the stored float's raw bits.
      return Float.intBitsToFloat((int)(key >> 32));
   }

   public static final boolean isFlagTwoSet(long key) {
      boolean isSet;
      if ((key & 2L) != 0L) {
         isSet = true;
      } else {
         isSet = false;
      }

      return isSet;
   }

   public static final boolean isFlagOneSet(long key) {
      boolean isSet;
      if ((key & 1L) != 0L) {
         isSet = true;
      } else {
         isSet = false;
      }

      return isSet;
   }
}
