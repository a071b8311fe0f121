/*
 * Disk cache bounded by number of files: getSize reports 1 for every file, so the limit passed as
 * maxCount counts files, not bytes; for example maxCount 100 allows 100 files.
 */
package diskcache;

import com.nostra13.universalimageloader.cache.disc.LimitedDiscCache;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

import java.io.File;

public class FileCountDiskCache extends LimitedDiscCache {
    public FileCountDiskCache(File cacheDir, int maxCount) {
        this(cacheDir, DefaultConfigurationFactory.createFileNameGenerator(), maxCount);
    }

    public FileCountDiskCache(File cacheDir, FileNameGenerator fileNameGenerator, int maxCount) {
        super(cacheDir, fileNameGenerator, maxCount);
    }

    @Override
    public int getSize(File file) {
        return 1;
    }
}
