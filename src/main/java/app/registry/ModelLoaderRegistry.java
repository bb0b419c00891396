/*
 * Groups decoder factories into named buckets, each keeping its registration order. bucketNames
 * fixes the order in which buckets are searched. getFactories and getDataClasses walk the buckets
 * in that order and collect every entry that matches. An entry matches when the requested model
 * class is its model class or a subclass of it, and its data class is the requested data class or
 * a subclass of it. setBucketPriorityList only reorders the names; it never removes entries.
 */
package app.registry;

import app.glide.core.ResourceDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModelLoaderRegistry {
    private final List<String> bucketNames = new ArrayList<>();
    private final Map<String, List<Entry<?, ?>>> buckets = new HashMap<>();

    /**
     * A bucket used for the first time is added at the end of the search order.
     */
    private synchronized List<Entry<?, ?>> getBucket(String bucketName) {
        if (!bucketNames.contains(bucketName)) {
            bucketNames.add(bucketName);
        }
        List<Entry<?, ?>> entries = buckets.get(bucketName);
        if (entries == null) {
            entries = new ArrayList<>();
            buckets.put(bucketName, entries);
        }
        return entries;
    }

    public synchronized <Model, Data> void append(String bucketName, ResourceDecoder<Model, Data> factory, Class<Model> modelClass, Class<Data> dataClass) {
        getBucket(bucketName).add(new Entry<>(modelClass, dataClass, factory));
    }

    public synchronized <Model, Data> List<ResourceDecoder<Model, Data>> getFactories(Class<Model> modelClass, Class<Data> dataClass) {
        List<ResourceDecoder<Model, Data>> result = new ArrayList<>();
        for (String bucketName : bucketNames) {
            List<Entry<?, ?>> entries = buckets.get(bucketName);
            // The priority list can name buckets that have no entries yet, so a name may have no
            // list.
            if (entries == null) {
                continue;
            }
            for (Entry<?, ?> entry : entries) {
                if (entry.handles(modelClass, dataClass)) {
                    @SuppressWarnings("unchecked")
                    ResourceDecoder<Model, Data> factory = (ResourceDecoder<Model, Data>) entry.factory;
                    result.add(factory);
                }
            }
        }
        return result;
    }

    public synchronized <Model, Data> List<Class<Data>> getDataClasses(Class<Model> modelClass, Class<Data> dataClass) {
        List<Class<Data>> result = new ArrayList<>();
        for (String bucketName : bucketNames) {
            List<Entry<?, ?>> entries = buckets.get(bucketName);
            if (entries == null) {
                continue;
            }
            for (Entry<?, ?> entry : entries) {
                // Each data class appears once, at its first match in bucket order.
                if (entry.handles(modelClass, dataClass) && !result.contains(entry.dataClass)) {
                    @SuppressWarnings("unchecked")
                    Class<Data> registeredClass = (Class<Data>) entry.dataClass;
                    result.add(registeredClass);
                }
            }
        }
        return result;
    }

    // Buckets in the given list come first, the remaining ones keep their previous order.
    public synchronized void setBucketPriorityList(List<String> priorityList) {
        List<String> previousBuckets = new ArrayList<>(bucketNames);
        bucketNames.clear();
        for (String bucket : priorityList) {
            bucketNames.add(bucket);
        }
        for (String bucket : previousBuckets) {
            if (!priorityList.contains(bucket)) {
                bucketNames.add(bucket);
            }
        }
    }

    private static class Entry<Model, Data> {
        private final Class<Model> modelClass;
        final Class<Data> dataClass;
        final ResourceDecoder<Model, Data> factory;

        public Entry(Class<Model> modelClass, Class<Data> dataClass, ResourceDecoder<Model, Data> factory) {
            this.modelClass = modelClass;
            this.dataClass = dataClass;
            this.factory = factory;
        }

        public boolean handles(Class<?> modelClass, Class<?> dataClass) {
            // Example: an entry for (Object, InputStream) matches a request for (String, Object),
            // because String is an Object and InputStream is an Object.
            return this.modelClass.isAssignableFrom(modelClass) && dataClass.isAssignableFrom(this.dataClass);
        }
    }
}
