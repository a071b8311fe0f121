/*
 * Recovers the data codewords of a MaxiCode symbol from a sampled bit matrix. The codeword array
 * read by BitMatrixParser is Reed-Solomon corrected in place: first the 20-codeword primary block,
 * then the secondary block as two interleaved halves. The data parts are then joined and handed to
 * DecodedBitStreamParser together with the mode.
 */
package maxicode2;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

import java.util.Map;

public final class MaxiCodeDecoder {
  public static final int EVEN = 1;
  public static final int ODD = 2;
  public static final int BOTH = 0;
  public final ReedSolomonDecoder rsDecoder;

  public MaxiCodeDecoder() {
    this.rsDecoder = new ReedSolomonDecoder(GenericGF.MAXICODE_FIELD_64);
  }

  /**
   * Corrects the slice beginning at start in place. EVEN takes slice positions 0, 2, 4…, ODD takes
   * 1, 3, 5…, and BOTH takes every position. For 84 data plus 40 EC codewords with EVEN, 62 values
   * go to the decoder with 20 EC symbols, and only the first 84 slice positions are written back.
   * A Reed-Solomon failure becomes a ChecksumException.
   */
  public final void correctErrors(byte[] codewordBytes, int start, int dataCodewords, int ecCodewords, int mode) throws ChecksumException {
    int divisor;
    if (mode == BOTH) {
      divisor = 1;
    } else {
      divisor = 2;
    }

    int[] codewordsInts = new int[(dataCodewords + ecCodewords) / divisor];

    int i;
    for(i = 0; i < dataCodewords + ecCodewords; ++i) {
      if (mode == BOTH || i % 2 == mode - 1) {
        codewordsInts[i / divisor] = codewordBytes[i + start] & 255;
      }
    }

    try {
      this.rsDecoder.decode(codewordsInts, ecCodewords / divisor);
    } catch (ReedSolomonException e) {
      throw ChecksumException.getChecksumInstance();
    }

    for(i = 0; i < dataCodewords; ++i) {
      if (mode == BOTH || i % 2 == mode - 1) {
        codewordBytes[i + start] = (byte)codewordsInts[i / divisor];
      }
    }

  }

  public DecoderResult decodeWithHints(BitMatrix image, Map<DecodeHintType, ?> hints) throws FormatException, ChecksumException {
    byte[] codewords = (new BitMatrixParser(image)).readCodewords();
    this.correctErrors(codewords, 0, 10, 10, BOTH);
    // The mode is read from the low four bits of the already corrected first codeword. Modes 2 to
    // 4 give 84 secondary data codewords (10 + 84 = 94 in total), mode 5 gives 68 (10 + 68 = 78),
    // and any other mode is rejected.
    int mode = codewords[0] & 15;
    byte[] datawords;
    if (mode == 2 || mode == 3 || mode == 4) {
      this.correctErrors(codewords, 20, 84, 40, EVEN);
      this.correctErrors(codewords, 20, 84, 40, ODD);
      datawords = new byte[94];
    } else {
      if (mode != 5) {
        throw FormatException.getFormatInstance();
      }

      this.correctErrors(codewords, 20, 68, 56, EVEN);
      this.correctErrors(codewords, 20, 68, 56, ODD);
      datawords = new byte[78];
    }

    // Only data is kept: primary EC codewords 10 to 19 and the trailing secondary EC codewords are
    // skipped.
    System.arraycopy(codewords, 0, datawords, 0, 10);
    System.arraycopy(codewords, 20, datawords, 10, datawords.length - 10);
    return DecodedBitStreamParser.decode(datawords, mode);
  }

  public DecoderResult decode(BitMatrix image) throws ChecksumException, FormatException {
    return this.decodeWithHints(image, null);
  }
}
