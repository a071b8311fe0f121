/*
 * Checks a mixed set of library classes through their public calls. The set covers disk caches
 * that evict by file count, total size or age, EXIF copying and orientation reading on real JPEG
 * files, and MaxiCode decoding of a built symbol. It also covers small zip enum lookups, named
 * regex groups and a socket factory. The MaxiCode test builds its own symbol: it fills mode 4
 * codewords, adds Reed-Solomon check words with zxing's encoder, and paints modules by the
 * decoder's own bit table, so a failure points at the reader rather than at a hand-drawn fixture.
 * Each cache gets its own temporary folder.
 */
package misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.animation.LinearInterpolator;

import app.PlatformTrustSslSocketFactory;
import app.group.GroupLookupKt;
import app.zip.model.AesVersion;
import app.zip.model.CompressionMethod;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder;
import com.huawei.hms.scankit.p.qe;
import com.huawei.hms.scankit.p.ue_2;
import com.huawei.hms.scankit.p.ve_2;

import diskcache.AgeLimitedDiskCache;
import diskcache.FileCountDiskCache;
import diskcache.NoopTimestampDiskCache;
import diskcache.SizeLimitedDiskCache;

import exif.ExifDataCopier;
import exif.ExifReader;

import androidx.exifinterface.media.ExifInterface;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.net.ssl.SSLSocket;

import kotlin.text.Regex;

import maxicode.MaxiCodeReader;

import net.lingala.zip4j.exception.ZipException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.Sentinels;

/** Classes from other versions of the app's libraries, through their public calls. */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Asks the cache for the file path first, writes the bytes, and then puts the file so the
     * cache counts its size. The 5 ms sleep gives each file a distinct modification time for
     * ordering by age.
     */
    private File cached(com.nostra13.universalimageloader.cache.disc.DiscCacheAware cache, String key, int bytes) throws Exception {
        File file = cache.get(key);
        Files.write(file.toPath(), new byte[bytes]);
        cache.put(key, file);
        Thread.sleep(5);
        return file;
    }

    @Test
    public void diskCachesKeepTheirLimits() throws Exception {
        // The limit is 2 files, so putting c evicts a, the oldest.
        FileCountDiskCache count = new FileCountDiskCache(folder.newFolder(), 2);
        File first = cached(count, "a", 10);
        cached(count, "b", 10);
        cached(count, "c", 10);
        assertFalse(first.exists());
        assertTrue(count.get("c").exists());

        // The limit is 25 bytes; 20 + 10 = 30 exceeds it, so the older 20-byte file is removed.
        SizeLimitedDiskCache size = new SizeLimitedDiskCache(folder.newFolder(), 25);
        File big = cached(size, "a", 20);
        cached(size, "b", 10);
        assertFalse(big.exists());

        AgeLimitedDiskCache age = new AgeLimitedDiskCache(folder.newFolder(), 60);
        File fresh = cached(age, "new", 1);
        File old = age.get("old");
        Files.write(old.toPath(), new byte[1]);
        // The file is back-dated 120 s against a 60 s limit, so the next get of old deletes it
        // while new survives.
        old.setLastModified(System.currentTimeMillis() - 120_000);
        assertTrue(age.get("new").exists());
        assertFalse(age.get("old").exists());
        assertTrue(fresh.exists());

        NoopTimestampDiskCache noop = new NoopTimestampDiskCache(folder.newFolder());
        File kept = noop.get("k");
        Files.write(kept.toPath(), new byte[1]);
        // put leaves the last-modified time at 1000, which the next get reads back unchanged.
        kept.setLastModified(1000);
        noop.put("k", kept);
        assertEquals(1000, noop.get("k").lastModified());
    }

    @Test
    public void exifTagsCopyAndRotationReads() throws Exception {
        File source = jpeg();
        File target = jpeg();
        ExifInterface tags = new ExifInterface(source.getAbsolutePath());
        tags.setAttribute("Make", "PetCam");
        // Under the EXIF standard, orientation 6 means rotate 90 degrees clockwise, which is read
        // back below as 90.
        tags.setAttribute("Orientation", "6");
        tags.saveAttributes();

        ExifDataCopier copier = new ExifDataCopier(source.getAbsolutePath());
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        data.write(Files.readAllBytes(target.toPath()));
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        // preserveExif writes the source tags into the in-memory JPEG, and the cache-dir check
        // shows it leaves no .jpg temporaries behind.
        byte[] preserved = copier.preserveExif(RuntimeEnvironment.getApplication(), data).toByteArray();
        assertEquals("PetCam", new ExifInterface(new ByteArrayInputStream(preserved)).getAttribute("Make"));
        assertEquals(0, cache.listFiles((dir, name) -> name.endsWith(".jpg")).length);

        copier.copyExifToFile(target);
        assertEquals("PetCam", new ExifInterface(target.getAbsolutePath()).getAttribute("Make"));
        assertEquals(90, ExifReader.INSTANCE.orientationFromFile(source));
        // The target gets Make but still reads orientation 0, so copyExifToFile does not carry
        // Orientation in this case.
        assertEquals(0, ExifReader.INSTANCE.orientationFromFile(target));
        assertEquals(90, ExifReader.INSTANCE.orientationFromBytesSafe(Files.readAllBytes(source.toPath())));
        // Bytes that are not an image give 0 rather than an exception.
        assertEquals(0, ExifReader.INSTANCE.orientationFromBytesSafe(new byte[]{1, 2, 3}));
    }

    private File jpeg() throws Exception {
        File file = folder.newFile();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    @Test
    public void maxiCodeDecodesAndBlankIsNotFound() throws Exception {
        MaxiCodeReader reader = new MaxiCodeReader();
        Map<DecodeHintType, Object> pure = Map.of(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
        assertEquals("HELLO PETS", reader.decode(maxiCode("HELLO PETS"), pure).getText());
        // A blank 300x330 image fails to decode, and so does the real symbol without the
        // PURE_BARCODE hint; both throw NotFoundException.
        assertThrows(NotFoundException.class, () -> reader.decode(image(new boolean[300 * 330]), pure));
        assertThrows(NotFoundException.class, () -> reader.decode(maxiCode("HELLO PETS")));
    }

    /** A mode 4 MaxiCode of upper-case text, drawn 10 pixels a module. */
    private static BinaryBitmap maxiCode(String text) throws Exception {
        // Mode 4 uses 144 six-bit codewords: 10 primary data, 10 primary check, 84 secondary data
        // and 40 secondary check.
        int[] codewords = new int[144];
        codewords[0] = 4;
        for (int i = 1; i < 10 + 84; i++) {
            int c = i - 1 < text.length() ? text.charAt(i - 1) : 0;
            // Space maps to 32 and A to Z map to 1 to 26. Anything else, including the 0 padding
            // past the text, maps to 33.
            int value = c == ' ' ? 32 : c >= 'A' ? c - 'A' + 1 : 33;
            // Positions 1 to 9 fill the primary message after the mode at 0. Later positions skip
            // the 10 primary check slots, so position 10 lands at codeword 20.
            codewords[i < 10 ? i : i + 10] = value;
        }
        ReedSolomonEncoder rs = new ReedSolomonEncoder(GenericGF.MAXICODE_FIELD_64);
        int[] primary = new int[20];
        System.arraycopy(codewords, 0, primary, 0, 10);
        // Fills primary[10..19] with 10 check words computed over the first 10 codewords.
        rs.encode(primary, 10);
        System.arraycopy(primary, 10, codewords, 10, 10);
        // The 84 secondary data words are split into even and odd interleaved halves of 42. Each
        // half gets 20 check words, written back interleaved from codeword 104, which is 20 + 84.
        for (int parity = 0; parity < 2; parity++) {
            int[] half = new int[62];
            for (int i = 0; i < 42; i++) {
                half[i] = codewords[20 + 2 * i + parity];
            }
            rs.encode(half, 20);
            for (int i = 0; i < 20; i++) {
                codewords[20 + 84 + 2 * i + parity] = half[42 + i];
            }
        }
        // BITNR is read by reflection from zxing's parser, so the module layout matches the table
        // the decoder reads.
        Field field = Class.forName("com.google.zxing.maxicode.decoder.BitMatrixParser").getDeclaredField("BITNR");
        field.setAccessible(true);
        int[][] bitnr = (int[][]) field.get(null);
        int width = 300, height = 330;
        boolean[] black = new boolean[width * height];
        // The two corner pixels fix the symbol's enclosing rectangle at the full 300x330 image.
        black[0] = black[black.length - 1] = true;
        for (int y = 0; y < 33; y++) {
            for (int x = 0; x < 30; x++) {
                int bit = bitnr[y][x];
                if (bit >= 0 && (codewords[bit / 6] & (1 << (5 - bit % 6))) != 0) {
                    // Odd rows shift half a module right, following the hex grid. For x = 29 on an
                    // odd row, (8700 + 150 + 150) / 30 = 300, which is clamped to 299.
                    int ix = Math.min((x * width + width / 2 + (y & 1) * width / 2) / 30, width - 1);
                    // Row y maps to pixel row (y * 330 + 165) / 33; for example, y = 0 gives row
                    // 5.
                    black[(y * height + height / 2) / 33 * width + ix] = true;
                }
            }
        }
        return image(black);
    }

    private static BinaryBitmap image(boolean[] black) {
        int[] pixels = new int[black.length];
        for (int i = 0; i < black.length; i++) {
            // Only fully opaque black or white pixels are produced, so the binarizer sees two
            // clear levels.
            pixels[i] = black[i] ? 0xFF000000 : 0xFFFFFFFF;
        }
        return new BinaryBitmap(new GlobalHistogramBinarizer(new RGBLuminanceSource(300, 330, pixels)));
    }

    @Test
    public void smallCopies() throws Exception {
        assertEquals(AesVersion.TWO, AesVersion.getFromVersionNumber(2));
        assertThrows(ZipException.class, () -> AesVersion.getFromVersionNumber(3));
        assertEquals(CompressionMethod.DEFLATE, CompressionMethod.getCompressionMethodFromCode(8));
        assertThrows(ZipException.class, () -> CompressionMethod.getCompressionMethodFromCode(7));

        Regex regex = new Regex("(?<year>\\d{4})-(?<month>\\d{2})");
        // The named group resolves to the four digits that the year part of the pattern matched.
        assertEquals("2026", GroupLookupKt.getGroupByName(regex.find("on 2026-12", 0).getGroups(), "year").getValue());

        assertEquals("<REMOVE_PREPARED>", Sentinels.REMOVED_MARKER.toString());
        // Built with a null argument, the factory still creates an SSLSocket.
        assertTrue(new PlatformTrustSslSocketFactory(null).createSocket() instanceof SSLSocket);

        qe element = new qe(0, 100);
        ve_2 steps = new ve_2();
        steps.a(new ue_2(-1, -1, 1000, 2000, new LinearInterpolator()));
        steps.a(element, 1500);
        assertEquals(50, element.value);
        steps.a(element, 2500);
        assertEquals(50, element.value);
    }
}
