package resource;

import cache.Resource;

/**
 * A resource that only holds an object: nothing to free, and it counts as one unit of a cache's
 * size.
 */
public class ObjectResource implements Resource {

    private final Object data;

    public ObjectResource(Object data) {
        this.data = data;
    }

    @Override
    public void recycle() {
    }

    @Override
    public Class getResourceClass() {
        return data.getClass();
    }

    @Override
    public Object get() {
        return data;
    }

    @Override
    public int getSize() {
        return 1;
    }
}
