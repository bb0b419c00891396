/*
 * Wraps a bounded object pool so that acquire never returns null: when the underlying pool has
 * nothing spare, a Factory makes a new object. On release the wrapper marks Poolable objects as
 * released, runs a Resetter to clear their state and hands them back to the delegate. Acquire
 * marks Poolable objects as live again, so their ReleaseState can flag use after they have been
 * returned.
 */
package app.pool;

import android.util.Log;

import app.objectpool.BoundedPool;
import app.objectpool.Pool;

import java.util.ArrayList;
import java.util.List;

public abstract class FactoryPools {
    /**
     * Shared resetter for pools whose objects need no clearing between uses.
     */
    private static final Resetter NO_OP_RESETTER = new Resetter() {
        @Override
        public void reset(Object obj) {
        }
    };

    public interface Factory {
        Object create();
    }

    public interface Poolable {
        ReleaseState getState();
    }

    public interface Resetter {
        void reset(Object obj);
    }

    private static Pool createPool(Pool pool, Factory factory) {
        return wrapPool(pool, factory, getNoOpResetter());
    }

    private static Pool wrapPool(Pool pool, Factory factory, Resetter resetter) {
        return new PooledWrapper(pool, factory, resetter);
    }

    private static Resetter getNoOpResetter() {
        return NO_OP_RESETTER;
    }

    /**
     * Pool of factory-made objects with room for i spares and no reset on release.
     */
    public static Pool createPoolOfSize(int i, Factory factory) {
        return createPool(new BoundedPool(i), factory);
    }

    /**
     * List pool with room for 20 spare lists.
     */
    public static Pool createDefaultListPool() {
        return createListPool(20);
    }

    /**
     * Lists are cleared on release, so a reused list comes back empty.
     */
    public static Pool createListPool(int i) {
        return wrapPool(new BoundedPool(i), new Factory() {
            @Override
            public List create() {
                return new ArrayList();
            }
        }, new Resetter() {
            public void clearList(List list) {
                list.clear();
            }

            @Override
            public void reset(Object obj) {
                clearList((List) obj);
            }
        });
    }

    private static final class PooledWrapper implements Pool {
        private final Pool delegate;
        private final Factory factory;
        private final Resetter resetter;

        PooledWrapper(Pool pool, Factory factory, Resetter resetter) {
            this.delegate = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public Object acquire() {
            Object instance = this.delegate.acquire();
            // A null from the delegate means no spare object, so the factory supplies a new one.
            if (instance == null) {
                instance = this.factory.create();
                // The message is built only when the verbose level is enabled.
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("Created new ");
                    sb.append(String.valueOf(instance.getClass()));
                    Log.v("FactoryPools", sb.toString());
                }
            }
            // Clears the released flag so throwIfReleased passes while the caller holds the
            // object.
            if (instance instanceof Poolable) {
                ((Poolable) instance).getState().setReleased(false);
            }
            return instance;
        }

        @Override
        public boolean release(Object instance) {
            if (instance instanceof Poolable) {
                ((Poolable) instance).getState().setReleased(true);
            }
            // The reset runs before the object goes back to the delegate, and the delegate's
            // result is returned as is.
            this.resetter.reset(instance);
            return this.delegate.release(instance);
        }
    }
}
