/*
 * Provides one shared helper that deletes a file or a whole directory tree.
 */
package app;

import java.io.File;

public final class FileUtils {

    public static final FileUtils INSTANCE = new FileUtils();

    // 递归删除文件夹
    public final boolean deleteRecursively(File file) {
        if (file != null && file.isDirectory()) {
            String[] children = file.list();
            // File.list returns null when the directory can't be read, so the delete stops with
            // false before touching anything.
            if (children == null) {
                return false;
            }
            for (String child : children) {
                boolean success = deleteRecursively(new File(file, child));
                if (!success) {
                    return false;
                }
            }
        }
        return file.delete();
    }

}
