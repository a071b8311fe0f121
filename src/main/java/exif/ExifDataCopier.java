package exif;

import android.content.Context;
import android.util.Log;

import imagemeta.ExifMetadata;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.apache.commons.io.IOUtils;

/**
 * Copies a fixed set of camera and GPS attributes, listed in TAGS, from one ExifMetadata to
 * another.
 */
public class ExifDataCopier {
    public static final List<String> TAGS;
    public final ExifMetadata exif;

    public ExifDataCopier(String file) throws IOException {
        super();
        this.exif = new ExifMetadata(file);
    }

    public ExifDataCopier(byte[] bytes) throws IOException {
        super();
        this.exif = new ExifMetadata(new ByteArrayInputStream(bytes));
    }

    /**
     * The for-update calls copyTag after each assignment, so every tag is copied once in TAGS
     * order. A failed save is swallowed silently.
     */
    public static void copyTags(ExifMetadata sourceExif, ExifMetadata targetExif) {
        String item;
        for (final Iterator iterator = TAGS.iterator(); iterator.hasNext(); copyTag(sourceExif, targetExif, item)) {
            item = (String) iterator.next();
        }

        try {
            targetExif.saveAttributes();
        } catch (IOException e) {
        }

    }

    /**
     * Tags absent in the source are skipped, so the target keeps its own value instead of being
     * cleared.
     */
    public static void copyTag(ExifMetadata sourceExif, ExifMetadata targetExif, String tag) {
        if (sourceExif.getAttribute(tag) != null) {
            targetExif.setAttribute(tag, sourceExif.getAttribute(tag));
        }

    }

    /**
     * Any IOException is ignored, so the caller cannot tell whether the tags were written.
     */
    public void copyExifToFile(File target) {
        try {
            ExifMetadata targetExif = new ExifMetadata(target.getAbsolutePath());
            copyTags(this.exif, targetExif);
            targetExif.saveAttributes();
        } catch (IOException e) {
        }

    }

    /**
     * Round-trips through a uniquely named cache file, deleted afterwards, because ExifMetadata is
     * opened by path. On any exception it logs and returns the input stream unchanged.
     */
    public ByteArrayOutputStream preserveExif(Context context, ByteArrayOutputStream data) {
        FileOutputStream outputStream = null;
        FileInputStream fileInputStream = null;
        File file = null;

        try {
            String randomName = UUID.randomUUID().toString();
            file = new File(context.getCacheDir(), new StringBuilder()
                    .append(randomName).append(".jpg").toString());
            outputStream = new FileOutputStream(file);
            IOUtils.write(data.toByteArray(), outputStream);
            // The JPEG bytes must be fully written and closed before ExifMetadata opens the file
            // by path.
            outputStream.close();
            ExifMetadata exifEdtd = new ExifMetadata(file.getAbsolutePath());
            ExifDataCopier.copyTags(this.exif, exifEdtd);
            exifEdtd.saveAttributes();
            outputStream.close();
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            fileInputStream = new FileInputStream(file);
            IOUtils.copy(fileInputStream, result);
            fileInputStream.close();
            return result;
        } catch (Exception e) {
            Log.e("ExifDataCopier", new StringBuilder()
                    .append("Error preserving Exif data on selected image: ")
                    .append(e).toString());
        } finally {
            // Closes streams left open when an exception interrupts the sequence above.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }

            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }

            if (file != null) {
                file.delete();
            }
        }

        return data;
    }

    static {
        String[] tags = new String[]{"FNumber", "ExposureTime", "ISOSpeedRatings", "GPSAltitude", "GPSAltitudeRef",
                "FocalLength", "GPSDateStamp", "WhiteBalance", "GPSProcessingMethod", "GPSTimeStamp", "DateTime",
                "Flash", "GPSLatitude", "GPSLatitudeRef", "GPSLongitude", "GPSLongitudeRef", "Make", "Model"};
        // Arrays.asList gives a fixed-size list backed by the array, so add or remove throws.
        TAGS = Arrays.asList((String[]) tags);
    }
}
