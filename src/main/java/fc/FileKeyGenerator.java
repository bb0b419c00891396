package fc;

import java.io.File;

import jc.KeyOptions;

/**
 * Key generator for files, based on their path.
 */
public final class FileKeyGenerator implements KeyGenerator2 {
    private final boolean includeTimestamp;

    public FileKeyGenerator(boolean includeTimestamp) {
        this.includeTimestamp = includeTimestamp;
    }

    /**
     * data must be a File, or the cast throws ClassCastException; stats is not read.
     */
    @Override public String generate(Object data, KeyOptions stats) {
        return fileKey((File) data, stats);
    }

    public String fileKey(File file, KeyOptions stats) {
        // Include the last modified date in the key if requested.
        if (includeTimestamp) {
            return file.getPath() + ":" + file.lastModified();
        }
        return file.getPath();
    }

}
