/*
 * Reads the Exif rotation of an image, from bytes or from a file, as the degrees reported by
 * ExifInterface.getRotationDegrees.
 */
package exif;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

public final class ExifReader {
    public static final ExifReader INSTANCE = new ExifReader();

    /**
     * Propagates IOException when the bytes can't be parsed, whereas the other two methods return
     * 0 instead.
     */
    public final int orientationFromBytes(byte[] bytes) throws IOException {
        ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
        ExifInterface exifReader = new ExifInterface(stream);
        return exifReader.getRotationDegrees();
    }

    public final int orientationFromFile(File file) {
        int orientation = 0;

        try {
            ExifInterface exifReader = new ExifInterface(file.getAbsolutePath());
            orientation = exifReader.getRotationDegrees();
        } catch (Exception e) {
            // unreadable files report an orientation of 0
        }

        return orientation;
    }

    /**
     * Catches every exception, so callers that can't handle a failure get 0, meaning no rotation.
     */
    public final int orientationFromBytesSafe(byte[] bytes) {
        int orientation = 0;

        try {
            orientation = orientationFromBytes(bytes);
        } catch (Exception e) {
            // unreadable data reports an orientation of 0
        }

        return orientation;
    }
}
