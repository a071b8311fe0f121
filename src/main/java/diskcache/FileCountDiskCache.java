package diskcache;

import basecache.LimitedFileDiskCache;
import config.CacheDefaults;
import naming.CacheFileNamer;

import java.io.File;

/**
 * Every file counts as 1, so maxCount limits the number of cached files, not their total bytes.
 */
public class FileCountDiskCache extends LimitedFileDiskCache {
    public FileCountDiskCache(File cacheDir, int maxCount) {
        this(cacheDir, CacheDefaults.createFileNamer(), maxCount);
    }

    public FileCountDiskCache(File cacheDir, CacheFileNamer fileNameGenerator, int maxCount) {
        super(cacheDir, fileNameGenerator, maxCount);
    }

    @Override
    public int getSize(File file) {
        return 1;
    }
}
