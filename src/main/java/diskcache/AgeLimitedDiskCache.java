/*
 * Disk cache that expires files by age: put stamps a file's modification time and remembers it in
 * a synchronized map, and get deletes a file older than the limit.
 */
package diskcache;

import com.nostra13.universalimageloader.cache.disc.BaseDiscCache;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AgeLimitedDiskCache extends BaseDiscCache {
    public final long maxAgeMillis;
    public final Map<File, Long> lastModifiedTimes = Collections.synchronizedMap(new HashMap<>());

    public AgeLimitedDiskCache(File cacheDir, long maxAge) {
        this(cacheDir, DefaultConfigurationFactory.createFileNameGenerator(), maxAge);
    }

    public AgeLimitedDiskCache(File cacheDir, FileNameGenerator fileNameGenerator, long maxAgeSeconds) {
        super(cacheDir, fileNameGenerator);
        // The limit arrives in seconds, so for example 3600 becomes 3,600,000 ms.
        this.maxAgeMillis = maxAgeSeconds * 1000L;
    }

    @Override
    public void put(String key, File file) {
        long writeTime = System.currentTimeMillis();
        file.setLastModified(writeTime);
        this.lastModifiedTimes.put(file, writeTime);
    }

    @Override
    public File get(String key) {
        File file = super.get(key);
        if (file.exists()) {
            Long loadingDate = this.lastModifiedTimes.get(file);
            boolean cached;
            // With no remembered time, for example in a new instance over an existing directory,
            // the file's own modification time is used and then remembered if still fresh.
            if (loadingDate == null) {
                cached = false;
                loadingDate = file.lastModified();
            } else {
                cached = true;
            }

            // With a 3600-second limit, a file written at t and read at t + 3,600,001 ms is
            // deleted; the File is still returned, now naming no file.
            if (System.currentTimeMillis() - loadingDate > this.maxAgeMillis) {
                file.delete();
                this.lastModifiedTimes.remove(file);
            } else if (!cached) {
                this.lastModifiedTimes.put(file, loadingDate);
            }
        }

        return file;
    }
}
