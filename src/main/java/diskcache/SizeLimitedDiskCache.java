/*
 * Disk cache bounded by total bytes, since getSize reports each file's length.
 */
package diskcache;

import com.nostra13.universalimageloader.cache.disc.LimitedDiscCache;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.utils.L;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

import java.io.File;

public class SizeLimitedDiskCache extends LimitedDiscCache {
    public static final int MIN_SIZE_MB = 2;
    /**
     * 2,097,152 bytes is 2 × 1024 × 1024, the 2 MB of MIN_SIZE_MB.
     */
    public static final int MIN_CACHE_SIZE = 2097152;

    public SizeLimitedDiskCache(File cacheDir, int maxSize) {
        this(cacheDir, DefaultConfigurationFactory.createFileNameGenerator(), maxSize);
    }

    public SizeLimitedDiskCache(File cacheDir, FileNameGenerator fileNameGenerator, int maxSize) {
        super(cacheDir, fileNameGenerator, maxSize);
        // A smaller limit only logs a warning; for example maxSize 1,000,000 still builds the
        // cache with that limit.
        if (maxSize < MIN_CACHE_SIZE) {
            L.w("You set too small disc cache size (less than %1$d Mb)", MIN_SIZE_MB);
        }

    }

    @Override
    public int getSize(File file) {
        return (int)file.length();
    }
}
