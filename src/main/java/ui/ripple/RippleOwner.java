package ui.ripple;

// Called when the container takes its ripple view back from this owner.

public interface RippleOwner {

    /**
     * Stop using the view; the container resets it right after.
     */
    void dispose();
}
