/*
 * Disk cache that stores files under names from the given or default name generator, but whose put
 * does nothing, so no write time or other record is kept when a file is added.
 */
package diskcache;

import com.nostra13.universalimageloader.cache.disc.BaseDiscCache;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

import java.io.File;

public class NoopTimestampDiskCache extends BaseDiscCache {
    public NoopTimestampDiskCache(File cacheDir) {
        this(cacheDir, DefaultConfigurationFactory.createFileNameGenerator());
    }

    public NoopTimestampDiskCache(File cacheDir, FileNameGenerator fileNameGenerator) {
        super(cacheDir, fileNameGenerator);
    }

    @Override
    public void put(String imageUri, File imageFile) {}
}
