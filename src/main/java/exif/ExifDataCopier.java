/*
 * Reads Exif metadata once, from a file path or from image bytes, and writes its TAGS attributes
 * into other images: copyExifToFile edits a file in place, while preserveExif returns a copy of
 * in-memory JPEG bytes carrying the copied tags. Both go through copyTags, which copies each
 * present tag and then saves the target.
 */
package exif;

import android.content.Context;
import android.util.Log;

import androidx.exifinterface.media.ExifInterface;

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
 * Copies a fixed set of camera and GPS attributes, listed in TAGS, from one ExifInterface to
 * another.
 */
public class ExifDataCopier {
    public static final List<String> TAGS;
    /**
     * Source of every copied attribute; both constructors throw IOException when the path or bytes
     * can't be parsed.
     */
    public final ExifInterface exif;

    public ExifDataCopier(String file) throws IOException {
        this.exif = new ExifInterface(file);
    }

    public ExifDataCopier(byte[] bytes) throws IOException {
        this.exif = new ExifInterface(new ByteArrayInputStream(bytes));
    }

    public static void copyTags(ExifInterface sourceExif, ExifInterface targetExif) {
        String item;
        // The body assigns item and the update clause then copies it, so each of the TAGS is
        // copied once, in list order.
        for (Iterator<String> iterator = TAGS.iterator(); iterator.hasNext(); copyTag(sourceExif, targetExif, item)) {
            item = iterator.next();
        }

        // An IOException from saving is swallowed, and callers receive no error.
        try {
            targetExif.saveAttributes();
        } catch (IOException e) {
        }

    }

    public static void copyTag(ExifInterface sourceExif, ExifInterface targetExif, String tag) {
        // Tags absent from the source are skipped, so the target keeps whatever value it already
        // had for them.
        if (sourceExif.getAttribute(tag) != null) {
            targetExif.setAttribute(tag, sourceExif.getAttribute(tag));
        }

    }

    public void copyExifToFile(File target) {
        try {
            ExifInterface targetExif = new ExifInterface(target.getAbsolutePath());
            copyTags(this.exif, targetExif);
            targetExif.saveAttributes();
        } catch (IOException e) {
        }

    }

    /**
     * Round-trips through a uniquely named cache file, deleted afterwards, because ExifInterface is
     * opened by path. On any exception it logs and returns the input stream unchanged.
     */
    public ByteArrayOutputStream preserveExif(Context context, ByteArrayOutputStream data) {
        FileOutputStream outputStream = null;
        FileInputStream fileInputStream = null;
        File file = null;

        try {
            // A random UUID name keeps simultaneous calls from writing the same cache file.
            String randomName = UUID.randomUUID().toString();
            file = new File(context.getCacheDir(), randomName + ".jpg");
            outputStream = new FileOutputStream(file);
            IOUtils.write(data.toByteArray(), outputStream);
            // The JPEG bytes must be fully written and closed before ExifInterface opens the file
            // by path.
            outputStream.close();
            ExifInterface editedExif = new ExifInterface(file.getAbsolutePath());
            ExifDataCopier.copyTags(this.exif, editedExif);
            editedExif.saveAttributes();
            outputStream.close();
            // The result is read back from the file after saveAttributes, so it holds the original
            // image with the copied tags.
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            fileInputStream = new FileInputStream(file);
            IOUtils.copy(fileInputStream, result);
            fileInputStream.close();
            return result;
        } catch (Exception e) {
            Log.e("ExifDataCopier", "Error preserving Exif data on selected image: " + e);
        } finally {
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
        // Arrays.asList gives a fixed-size list, so TAGS can't grow or shrink at runtime.
        String[] tags = new String[]{"FNumber", "ExposureTime", "ISOSpeedRatings", "GPSAltitude", "GPSAltitudeRef",
                "FocalLength", "GPSDateStamp", "WhiteBalance", "GPSProcessingMethod", "GPSTimeStamp", "DateTime",
                "Flash", "GPSLatitude", "GPSLatitudeRef", "GPSLongitude", "GPSLongitudeRef", "Make", "Model"};
        TAGS = Arrays.asList(tags);
    }
}
