/*
 * Declares a disk cache keyed by strings, read through Snapshot and written through Editor, both
 * exposing data and metadata as e0_2 values. Builder collects a directory, a k_2 file system and a
 * k0_2 task runner. It works out a size from the volume holding the directory and passes all four
 * to RealDiskCache. build() throws IllegalStateException when no directory was set.
 */
package app.cache;

import android.os.StatFs;

import java.io.Closeable;
import java.io.File;

import nl0.d1_2;
import nl0.k0_2;

import app.io.streams.e0_2;
import app.io.streams.k_2;

import si0.m_2;

public interface DiskCache {

    Snapshot get(String str);

    Editor edit(String str);

    k_2 getFileSystem();

    public final class Builder {
        private e0_2 directoryPath;
        private k_2 fileSystem = k_2.e;
        private double maxSizePercent = 0.02d;
        private long minSize = 10485760;
        private long maxSize = 262144000;
        private long fallbackSize;
        private k0_2 taskRunner = d1_2.b();

        /**
         * Converts the File through e0_2.a_2.d, so both setters end up in directoryPath.
         */
        public final Builder directory(File directory) {
            return setDirectory(e0_2.a_2.d(e0_2.e, directory, false, 1, null));
        }

        public final Builder setDirectory(e0_2 path) {
            this.directoryPath = path;
            return this;
        }

        public final DiskCache build() {
            long j;
            e0_2 path = this.directoryPath;
            if (path != null) {
                if (this.maxSizePercent > 0.0d) {
                    try {
                        File file = path.toFile();
                        // The directory is created first because StatFs needs an existing path;
                        // any exception here or from StatFs makes the size fall back to minSize.
                        file.mkdir();
                        StatFs statFs = new StatFs(file.getAbsolutePath());
                        // Example: 0.02 × 1,000,000 blocks × 4,096 bytes gives 81,920,000, which
                        // goes to m_2.n together with minSize and maxSize.
                        j = m_2.n((long) (this.maxSizePercent * statFs.getBlockCountLong() * statFs.getBlockSizeLong()), this.minSize, this.maxSize);
                    } catch (Exception e) {
                        j = this.minSize;
                    }
                } else {
                    j = this.fallbackSize;
                }
                return new RealDiskCache(j, path, this.fileSystem, this.taskRunner);
            }
            throw new IllegalStateException("directory == null");
        }
    }

    public interface Editor {
        e0_2 getData();

        e0_2 getMetadata();

        Snapshot newSnapshot();

        void abort();
    }

    public interface Snapshot extends Closeable {
        e0_2 getData();

        e0_2 getMetadata();

        Editor openEditor();
    }
}
