/*
 * A single shared instance, EMPTY, implements n_2. Apart from d1, every member forwards to a
 * static method on n_2.a_2, with this object passed as the first argument.
 */
package app.scroll2;

import mi0.p_2;

import q3.n_2;

// Context element whose float value is always zero.
final class EmptyElement implements n_2 {
   public static final EmptyElement EMPTY = new EmptyElement();

   /**
    * The private constructor keeps EMPTY as the only instance.
    */
   private EmptyElement() {
   }

   @Override
   public ci0.i_2 B1(ci0.i_2.c_2 key) {
      return n_2.a_2.c(this, key);
   }

   @Override
   public Object E1(Object initial, p_2 operation) {
      return n_2.a_2.a(this, initial, operation);
   }

   @Override
   public float d1() {
      return 0.0F;
   }

   @Override
   public ci0.i_2 m1(ci0.i_2 context) {
      return n_2.a_2.d(this, context);
   }

   @Override
   public ci0.i_2.b_2 o(ci0.i_2.c_2 key) {
      return n_2.a_2.b(this, key);
   }
}
