// Stand-in for androidx ExifInterface (an Android library not served as a jar): the platform's
// ExifInterface with the rotation that the orientation tag stands for.
package imagemeta;

import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

public class ExifMetadata extends ExifInterface {
    public ExifMetadata(String filename) throws IOException {
        super(filename);
    }

    public ExifMetadata(InputStream stream) throws IOException {
        super(stream);
    }

    /** Degrees clockwise that the image must turn to show upright. */
    public int getRotationDegrees() {
        switch (getAttributeInt(TAG_ORIENTATION, ORIENTATION_NORMAL)) {
            case ORIENTATION_ROTATE_90:
            case ORIENTATION_TRANSVERSE:
                return 90;
            case ORIENTATION_ROTATE_180:
            case ORIENTATION_FLIP_VERTICAL:
                return 180;
            case ORIENTATION_ROTATE_270:
            case ORIENTATION_TRANSPOSE:
                return 270;
            default:
                return 0;
        }
    }
}
