/*
 * Integer-keyed operations to match, apply, select and update items.
 */
package app.ui.node;

public interface ItemActions {
   boolean matches(int quesoRallado, int nocheNebulosa);

   void apply(int nocheNebulosa, int oscuridadTotal);

   void select(int delanteroNorte);

   void update(int llanoArbolado, int desolado);
}
