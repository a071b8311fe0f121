package maxicode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;

import com.google.zxing.maxicode.decoder.Decoder;

import java.util.Map;

/**
 * This implementation decodes a MaxiCode from an image that holds only the barcode
 * (the PURE_BARCODE hint must be given).
 */
public final class MaxiCodeReader implements Reader {

  public static final int MATRIX_WIDTH = 30;
  public static final int MATRIX_HEIGHT = 33;
  public static final ResultPoint[] EMPTY_RESULT_POINTS = new ResultPoint[0];

  public final Decoder decoder = new Decoder();

  /**
   * Decodes without hints. As this reader needs the PURE_BARCODE hint, this always fails.
   *
   * @return the decoded result
   * @throws NotFoundException if a MaxiCode cannot be found
   * @throws FormatException if a MaxiCode cannot be decoded
   * @throws ChecksumException if error correction fails
   */
  @Override
  public Result decode(BinaryBitmap image) throws NotFoundException, ChecksumException, FormatException {
    return decode(image, null);
  }

  @Override
  public Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints) throws NotFoundException, ChecksumException, FormatException {
    // Only the presence of the PURE_BARCODE key is checked; its value is ignored. Without it the
    // image is never searched and the call fails as not found.
    if (hints == null || !hints.containsKey(DecodeHintType.PURE_BARCODE)) {
      throw NotFoundException.getNotFoundInstance();
    }
    BitMatrix matrix = extractBitMatrix(image.getBlackMatrix());
    DecoderResult decoderResult = decoder.decode(matrix, hints);
    // The sampling does not locate finder or corner points, so the result carries no positions.
    ResultPoint[] points = EMPTY_RESULT_POINTS;
    Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.MAXICODE);
    String ecLevel = decoderResult.getECLevel();
    if (ecLevel != null) {
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }
    return result;
  }

  @Override
  public void reset() {
    // do nothing
  }

  /**
   * Samples the module grid of the barcode from the rectangle enclosing its set bits.
   * Odd rows are shifted by half a module.
   *
   * @param image input image. Barcode has to be the only and biggest object in the image.
   * @return the extracted bit matrix of the barcode, with only 0 and 1 values.
   * @throws NotFoundException when no barcode was found in the image.
   */
  public static BitMatrix extractBitMatrix(BitMatrix image) throws NotFoundException {
    // The rectangle must hold only the barcode, because its bounds are taken as the full symbol.
    int[] enclosingRectangle = image.getEnclosingRectangle();
    if (enclosingRectangle == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    int left = enclosingRectangle[0];
    int top = enclosingRectangle[1];
    int width = enclosingRectangle[2];
    int height = enclosingRectangle[3];

    BitMatrix matrix = new BitMatrix(MATRIX_WIDTH, MATRIX_HEIGHT);
    for (int y = 0; y < MATRIX_HEIGHT; y++) {
      // Samples the vertical centre of row band y. For example, with height 66 the rows are read
      // at offsets 1, 3, 5 and so on.
      int iy = top + (y * height + height / 2) / MATRIX_HEIGHT;
      for (int x = 0; x < MATRIX_WIDTH; x++) {
        // Odd rows add half a module, following the shifted rows. For example, with width 60 at x
        // = 0, even rows read offset 1 and odd rows read offset 2.
        // The last module of an odd row stays inside the rectangle.
        int ix = left + Math.min((x * width + width / 2 + (y & 0x01) * width / 2) / MATRIX_WIDTH, width - 1);
        if (image.get(ix, iy)) {
          matrix.set(x, y);
        }
      }
    }
    return matrix;
  }

}
