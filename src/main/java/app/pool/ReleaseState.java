/*
 * Tracks whether a pooled object has been returned to its pool. The pool wrapper sets the flag on
 * acquire and release, and the object calls throwIfReleased to fail with IllegalStateException if
 * it is used after release. The private constructor keeps the only implementation inside this
 * class.
 */
package app.pool;

public abstract class ReleaseState {
    public static ReleaseState create() {
        return new ReleaseStateImpl();
    }

    private ReleaseState() {
    }

    abstract void setReleased(boolean released);

    public abstract void throwIfReleased();

    private static class ReleaseStateImpl extends ReleaseState {
        /**
         * volatile, so a release on one thread is seen by a check on another.
         */
        private volatile boolean released;

        ReleaseStateImpl() {
            super();
        }

        @Override
        public void setReleased(boolean released) {
            this.released = released;
        }

        @Override
        public void throwIfReleased() {
            if (this.released) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
