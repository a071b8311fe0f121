package diskcache;

import basecache.BaseFileDiskCache;
import config.CacheDefaults;
import naming.CacheFileNamer;

import java.io.File;

/**
 * put has an empty body, so storing a file records no timestamp or other bookkeeping.
 */
public class NoopTimestampDiskCache extends BaseFileDiskCache {
    public NoopTimestampDiskCache(File cacheDir) {
        this(cacheDir, CacheDefaults.createFileNamer());
    }

    public NoopTimestampDiskCache(File cacheDir, CacheFileNamer fileNameGenerator) {
        super(cacheDir, fileNameGenerator);
    }

    @Override
    public void put(String imageUri, File imageFile) {}
}
