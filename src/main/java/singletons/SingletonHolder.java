/*
 * Three nested singletons: each class has a private constructor and one public instance, and the
 * holders return the Marker or Leaf instance through getters.
 */
package singletons;

public final class SingletonHolder {
    public static final SingletonHolder instance = new SingletonHolder();

    /**
     * Reading Marker.instance here first runs Marker's static initialization, if it has not run
     * yet.
     */
    private static final Marker marker = Marker.instance;

    private SingletonHolder() {}

    public final Marker getMarker() {
        return marker;
    }

    public static final class NestedHolder {
        public static final NestedHolder instance = new NestedHolder();

        private static final Leaf leaf = Leaf.instance;

        private NestedHolder() {}

        public final Leaf getLeaf() {
            return leaf;
        }

        public static final class Leaf {
            public static final Leaf instance = new Leaf();

            private Leaf() {}
        }
    }

    public static final class Marker {
        public static final Marker instance = new Marker();

        private Marker() {}
    }
}
