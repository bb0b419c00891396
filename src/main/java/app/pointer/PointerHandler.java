/*
 * Two-step handler contract: accepts tests whether a target applies, and dispatch acts on it.
 */
package app.pointer;

public interface PointerHandler{

    public abstract boolean accepts(PointerTarget target);

    public abstract void dispatch(PointerTarget target);
}
