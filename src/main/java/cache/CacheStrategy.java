/*
 * Defines five fixed policies, built on Glide's DataSource and EncodeStrategy, that decide what
 * may be cached and whether a loaded result should be encoded. Each policy answers the same four
 * questions through the abstract methods at the bottom. isDataCacheable and isResourceCacheable
 * are flat yes-or-no answers per policy. isSourceCacheable and shouldEncode depend on the
 * DataSource the data came from. The instances have no fields, so their answers depend only on
 * their arguments.
 */
package cache;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.EncodeStrategy;

public abstract class CacheStrategy {

    /**
     * Caches both data and resources. Source data counts as cacheable only when it came from
     * REMOTE. A result is encoded unless it was itself read from the resource disk cache or memory
     * cache.
     */
    public static final CacheStrategy ALL = new CacheStrategy() {
        @Override
        public boolean isDataCacheable() {
            return true;
        }

        @Override
        public boolean isResourceCacheable() {
            return true;
        }

        @Override
        public boolean isSourceCacheable(DataSource dataSource) {
            return dataSource == DataSource.REMOTE;
        }

        @Override
        public boolean shouldEncode(boolean encodeFromDataCache, DataSource dataSource, EncodeStrategy encodeStrategy) {
            // Example: a LOCAL load returns true and a MEMORY_CACHE hit returns false;
            // encodeFromDataCache and encodeStrategy are ignored.
            return (dataSource == DataSource.RESOURCE_DISK_CACHE || dataSource == DataSource.MEMORY_CACHE) ? false : true;
        }
    };

    /**
     * Turns off every kind of caching and encoding, whatever the arguments.
     */
    public static final CacheStrategy NONE = new CacheStrategy() {
        @Override
        public boolean isDataCacheable() {
            return false;
        }

        @Override
        public boolean isResourceCacheable() {
            return false;
        }

        @Override
        public boolean isSourceCacheable(DataSource dataSource) {
            return false;
        }

        @Override
        public boolean shouldEncode(boolean encodeFromDataCache, DataSource dataSource, EncodeStrategy encodeStrategy) {
            return false;
        }
    };

    /**
     * Caches only raw data, and nothing is ever encoded.
     */
    public static final CacheStrategy DATA = new CacheStrategy() {
        @Override
        public boolean isDataCacheable() {
            return true;
        }

        @Override
        public boolean isResourceCacheable() {
            return false;
        }

        @Override
        public boolean isSourceCacheable(DataSource dataSource) {
            // Every source except DATA_DISK_CACHE and MEMORY_CACHE returns true, so both REMOTE
            // and LOCAL data count as cacheable here.
            return (dataSource == DataSource.DATA_DISK_CACHE || dataSource == DataSource.MEMORY_CACHE) ? false : true;
        }

        @Override
        public boolean shouldEncode(boolean encodeFromDataCache, DataSource dataSource, EncodeStrategy encodeStrategy) {
            return false;
        }
    };

    /**
     * Caches resources only, and source data is never cacheable. Encoding follows the same rule as
     * ALL: skip it only for results read from the resource disk cache or memory cache.
     */
    public static final CacheStrategy RESOURCE = new CacheStrategy() {
        @Override
        public boolean isDataCacheable() {
            return false;
        }

        @Override
        public boolean isResourceCacheable() {
            return true;
        }

        @Override
        public boolean isSourceCacheable(DataSource dataSource) {
            return false;
        }

        @Override
        public boolean shouldEncode(boolean encodeFromDataCache, DataSource dataSource, EncodeStrategy encodeStrategy) {
            return (dataSource == DataSource.RESOURCE_DISK_CACHE || dataSource == DataSource.MEMORY_CACHE) ? false : true;
        }
    };

    /**
     * Answers the cacheable questions exactly as ALL does; only shouldEncode differs.
     */
    public static final CacheStrategy AUTOMATIC = new CacheStrategy() {
        @Override
        public boolean isDataCacheable() {
            return true;
        }

        @Override
        public boolean isResourceCacheable() {
            return true;
        }

        @Override
        public boolean isSourceCacheable(DataSource dataSource) {
            return dataSource == DataSource.REMOTE;
        }

        @Override
        public boolean shouldEncode(boolean encodeFromDataCache, DataSource dataSource, EncodeStrategy encodeStrategy) {
            // Encodes only LOCAL data, or DATA_DISK_CACHE data when encodeFromDataCache is true,
            // and then only for TRANSFORMED. Example: LOCAL with TRANSFORMED gives true, and LOCAL
            // with SOURCE gives false. DATA_DISK_CACHE with encodeFromDataCache false gives false,
            // and REMOTE always gives false.
            if ((encodeFromDataCache && dataSource == DataSource.DATA_DISK_CACHE) || dataSource == DataSource.LOCAL) {
                return encodeStrategy == EncodeStrategy.TRANSFORMED;
            }
            return false;
        }
    };

    public abstract boolean isDataCacheable();

    public abstract boolean isResourceCacheable();

    /**
     * Each constant above decides from the DataSource alone.
     */
    public abstract boolean isSourceCacheable(DataSource dataSource);

    /**
     * Of the constants above, only AUTOMATIC reads encodeFromDataCache and encodeStrategy; the
     * others ignore both.
     */
    public abstract boolean shouldEncode(boolean encodeFromDataCache, DataSource dataSource, EncodeStrategy encodeStrategy);
}
